/*
 * Drives the recharge screen through its Ping++ payment flow and checks the coin balance
 * afterwards. Each test picks an amount and taps pay. pay() then takes the charge JSON from the
 * intent the screen starts, optionally marks that order paid on the test server, runs
 * PaymentActivity on that same intent and hands its result back to the recharge screen. The
 * balance moves only when the server holds the order as paid. The billing stub's paid answer alone
 * changes the dialog text but not the balance.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Recharging coins through Ping++ (which answers unpaid unless the test says otherwise). */
public class RechargeTest extends AppTestBase {

    /**
     * The paid answer is static Pingpp state that outlives a test, so it is set back to unpaid
     * after each one; otherwise a test that switches it on would leak paid answers into later
     * tests.
     */
    @After
    public void billingAnswersUnpaidAgain() {
        Pingpp.setAnswerPaid(false);
    }

    @Test
    public void unpaidRechargeCreditsNothing() throws Exception {
        newUser("13900070011");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        settle(1500);
        TextView go = recharge.findViewById(R.id.btn_go);
        assertEquals("0 牛币", ((TextView) recharge.findViewById(R.id.money)).getText().toString());
        assertEquals("立即充值6元", go.getText().toString());
        CheckBox agree = recharge.findViewById(R.id.iv_select);
        // With the agreement box cleared, tapping pay must only toast, and the null next started
        // activity confirms that no payment screen was opened.
        agree.setChecked(false);
        go.performClick();
        assertEquals("您需要勾选同意《用户充值协议》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recharge).getNextStartedActivityForResult());

        agree.setChecked(true);
        RadioGroup channels = recharge.findViewById(R.id.check_pay);
        assertEquals("支付宝支付", ((RadioButton) recharge.findViewById(channels.getCheckedRadioButtonId())).getText().toString());
        // Alipay is the preselected channel, and the charge the screen sends carries it.
        assertEquals("alipay", pay(recharge));
        assertTrue(dialogTexts().contains("支付失败,请重试!"));
        assertEquals(0, balance());
    }

    @Test
    public void rechargeCreditsCoinsOnlyWhenBillingConfirmsThePayment() throws Exception {
        newUser("13900070012");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        settle(1500);
        GridView grid = recharge.findViewById(R.id.grid);
        // Grid item 1 is the 30-yuan choice, as the button text that follows shows.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("立即充值30元", ((TextView) recharge.findViewById(R.id.btn_go)).getText().toString());

        Pingpp.setAnswerPaid(true);
        // Billing answers paid but the server has not marked the order, so the screen reports the
        // money as coming later and the balance stays 0.
        pay(recharge);
        assertTrue(dialogTexts().contains("充值成功,稍后到账!"));
        assertEquals(0, balance());

        // With the order marked paid first, 30 yuan credits 300 coins, and the screen's own
        // balance text follows.
        pay(recharge, true);
        assertTrue(dialogTexts().contains("恭喜,充值成功!"));
        assertEquals(300, balance());
        assertEquals("300 牛币", ((TextView) recharge.findViewById(R.id.money)).getText().toString());
    }

    private static String pay(RechargeActivity recharge) throws Exception {
        return pay(recharge, false);
    }

    /** Taps the pay button and runs the Ping++ screen the app opens; billing confirms the order first when asked. Returns the charge's channel. */
    private static String pay(RechargeActivity recharge, boolean confirmed) throws Exception {
        recharge.findViewById(R.id.btn_go).performClick();
        settle(1000);
        // The same intent is reused for PaymentActivity and for receiveResult, so the result is
        // matched to the request the recharge screen started.
        Intent request = shadowOf(recharge).getNextStartedActivityForResult().intent;
        JSONObject charge = new JSONObject(request.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
        if (confirmed) {
            // Marking happens before the payment screen runs, so the order is already paid on the
            // server when the recharge screen gets the result.
            server.markPaid(charge.getString("order_no"));
        }
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, request).setup().get();
        shadowOf(recharge).receiveResult(request, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        settle(1000);
        return charge.getString("channel");
    }
}
