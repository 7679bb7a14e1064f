/*
 * Orders futures strategies from the instant and commissioned tabs of BugCattleActivity, then
 * checks both the screen and the server. Each list is taken from the fragment of the wanted type
 * in the activity's fragment manager, so a test works on whichever tab is showing. An order passes
 * through two dialogs in sequence: the trade dialog for the strategy, then the futures account
 * dialog, whose password must match the bound account. The coin balance decides whether a
 * commissioned order is booked or the user is sent to recharge.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.api.ApiManager;
import com.caldatec.sixcourse.bean.OrderListBean;
import com.caldatec.sixcourse.ui.fragment.CommissOrderFragment;
import com.caldatec.sixcourse.ui.fragment.InstantOrderFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Instant and commissioned futures orders on BugCattleActivity, at the price socket's live price. */
public class BugCattleTest extends AppTestBase {

    @Test
    public void instantOrderFollowsTheLivePriceAndIsPlacedWithTheFuturesAccount() {
        newUser("13900070051");
        // taskSign runs before the screen opens; the recharge test below skips it and ends without
        // any order.
        ApiClient.getInstance().taskSign(1).toBlocking().first();
        ActivityController<BugCattleActivity> screen = Robolectric.buildActivity(BugCattleActivity.class).setup();
        BugCattleActivity cattle = screen.get();
        settle(1500);
        RecyclerView list = list(cattle, InstantOrderFragment.class);
        assertTrue(visibleTexts(list).contains("No.801"));
        list.getChildAt(0).findViewById(R.id.red_order).performClick();
        settle(1000);
        Dialog trade = ShadowDialog.getLatestDialog();
        assertEquals("策略No.801", text(trade, R.id.tv_num));
        // Polls up to 50 times with settle(200) until the entry point label shows digits from the
        // live price; the assert after the loop fails the test if no price arrived within those
        // rounds.
        for (int i = 0; i < 50 && !text(trade, R.id.tv_entry_point).matches("进场点位:\\d+"); i++) {
            settle(200);
        }
        assertTrue(text(trade, R.id.tv_entry_point).matches("进场点位:\\d+"));

        // Collecting from inside the trade dialog marks tv_collect as selected and adds strategy
        // 801 to the server's collection, which is checked at the end.
        trade.findViewById(R.id.tv_collect).performClick();
        settle(1000);
        assertTrue(trade.findViewById(R.id.tv_collect).isSelected());
        trade.findViewById(R.id.btn_oriange).performClick();
        settle(1000);
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.et_account)).setText("A100");
        ((EditText) bind.findViewById(R.id.et_psw)).setText("pw100");
        bind.findViewById(R.id.btn_sure).performClick();
        settle(1500);

        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        // Exactly one order is booked, for contract rb2410, and the currency that registerCow
        // reports is 0 after it.
        List<OrderListBean.DataBean> orders = ApiManager.getApi().getOrderList(0, 1, 10).toBlocking().first().getData();
        assertEquals(1, orders.size());
        assertEquals("rb2410", orders.get(0).getContract());
        assertEquals(0, ApiClient.getInstance().registerCow().toBlocking().first().getData().getCurrency());
        assertEquals(801, (int) ApiClient.getInstance().getMagicCollectPage(1, 10).toBlocking().first().getData().getData().get(0).getMagic().getMagic());
        // Only this test keeps the controller, so the activity can be paused, stopped and
        // destroyed once the checks are done.
        screen.pause().stop().destroy();
    }

    @Test
    public void commissionedOrderWithoutCoinsLeadsToRecharge() {
        newUser("13900070052");
        BugCattleActivity cattle = Robolectric.buildActivity(BugCattleActivity.class).setup().get();
        settle(1500);
        // Switching to the commissioned tab gets a short settle before its fragment's list is
        // read.
        cattle.findViewById(R.id.rb_commissioned).performClick();
        settle(500);
        RecyclerView list = list(cattle, CommissOrderFragment.class);
        list.getChildAt(0).findViewById(R.id.blue_order).performClick();
        settle(1500);
        Dialog trade = ShadowDialog.getLatestDialog();
        ((CheckBox) trade.findViewById(R.id.iv_select)).setChecked(true);
        trade.findViewById(R.id.btn_blue).performClick();
        settle(1000);
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.et_account)).setText("A100");
        ((EditText) bind.findViewById(R.id.et_psw)).setText("pw100");
        bind.findViewById(R.id.btn_sure).performClick();
        settle(1500);

        // Without coins, the order is refused after the account dialog with a dialog whose confirm
        // leads to RechargeActivity, and the order list, queried with null as its first argument,
        // stays empty.
        Dialog noCoins = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(noCoins.getWindow().getDecorView()).contains("牛币余额不足，是否去充值？"));
        noCoins.findViewById(R.id.tv_sure).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(cattle).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ApiManager.getApi().getOrderList(null, 1, 10).toBlocking().first().getData().isEmpty());
    }

    @Test
    public void commissionedOrderBooksTheChosenTemplateHandsAndColourWithTheBoundPassword() {
        long uid = newUser("13900070053").getUserId();
        ApiClient.getInstance().taskSign(1).toBlocking().first();
        // Logging in to the futures account first binds A100, so the account dialog below needs
        // only the password.
        ApiManager.getApi().login("9001", "A100", "pw100").toBlocking().first();
        BugCattleActivity cattle = Robolectric.buildActivity(BugCattleActivity.class).setup().get();
        settle(1500);
        cattle.findViewById(R.id.rb_commissioned).performClick();
        settle(500);
        RecyclerView list = list(cattle, CommissOrderFragment.class);
        // The commissioned tab lists No.803 and not No.801, so the first row tapped below is 803.
        assertTrue(visibleTexts(list).contains("No.803") && !visibleTexts(list).contains("No.801"));
        list.getChildAt(0).findViewById(R.id.blue_order).performClick();
        settle(1500);
        Dialog trade = ShadowDialog.getLatestDialog();
        // Hands and template are picked from the dialog's spinners, and the booked record must
        // carry them as 2 and 激进, with ky as K.
        pick(trade.findViewById(R.id.rl_spinner_num), "2");
        pick(trade.findViewById(R.id.ll_spinner_template), "激进");
        trade.findViewById(R.id.btn_blue).performClick();
        settle(1000);
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.et_psw)).setText("pw100");
        bind.findViewById(R.id.btn_sure).performClick();
        settle(1500);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        JsonObject booked = server.cowOrders(uid).get(0);
        assertEquals(List.of("2", "K", "激进"), List.of(booked.get("hand").getAsString(), booked.get("ky").getAsString(), booked.get("template").getAsString()));

        // A second attempt with a wrong password is refused with 账号或密码错误 and books nothing,
        // leaving one record for this user.
        list.getChildAt(0).findViewById(R.id.blue_order).performClick();
        settle(1500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_blue).performClick();
        settle(1000);
        bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.et_psw)).setText("pw999");
        bind.findViewById(R.id.btn_sure).performClick();
        settle(1500);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.cowOrders(uid).size());
    }

    /**
     * Returns the recycleview of the first fragment of the given type in the manager; if there is
     * none, an AssertionError names the tab.
     */
    private static RecyclerView list(BugCattleActivity cattle, Class<? extends Fragment> tab) {
        for (Fragment f : cattle.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.recycleview);
            }
        }
        throw new AssertionError(tab + " not shown");
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
