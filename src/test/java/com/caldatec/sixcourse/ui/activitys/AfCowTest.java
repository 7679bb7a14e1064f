/*
 * Drives the futures account screens reached from AfCowManageActivity against the test server from
 * AppTestBase. Each test creates a fresh user by phone number and seeds state through ApiClient or
 * ApiManager calls. It then clicks through the real activities and dialogs and checks toasts,
 * visible texts and the server's own records. Each screen opened by a click is taken from what the
 * previous one started, so a test follows the path a user would. Wherever a click starts work
 * whose outcome is read next, a settle call comes before the assertion.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.api.ApiManager;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The futures account screens around AfCowManageActivity: orders, collected contracts, statistics, account. */
public class AfCowTest extends AppTestBase {

    @Test
    public void openOrderShowsItsTradesIsStoppedAndCountsAsDone() throws Exception {
        newUser("13900070061");
        ApiClient.getInstance().taskSign(1).toBlocking().first();
        // Places one order through the API before the manage screen is built, so the screen's
        // first order row is the rb2410 contract checked below.
        ApiClient.getInstance().cowOrder("1", 801, 8011L, "1", 2, "Y", "9001", "A1", "pw", null, 10, 1, null, null).toBlocking().first();
        Activity manage = Robolectric.buildActivity(AfCowManageActivity.class).setup().get();
        settle(1500);
        RecyclerView orders = manage.findViewById(R.id.rv_order);
        assertTrue(visibleTexts(orders).contains("rb2410"));
        // Tapping the row header expands that row, and the history area inside the same row must
        // then show at least two texts.
        orders.getChildAt(0).findViewById(R.id.rl_order_item).performClick();
        settle(1000);
        assertTrue(visibleTexts(orders.getChildAt(0).findViewById(R.id.rl_order_history)).size() >= 2);

        // Stopping goes through a confirm dialog, and only its tv_sure button leads to the 平仓成功
        // toast.
        orders.getChildAt(0).findViewById(R.id.tv_stop).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("确定平停么?", ((TextView) sure.findViewById(R.id.tv_content)).getText().toString());
        sure.findViewById(R.id.tv_sure).performClick();
        settle(1000);
        assertEquals("平仓成功", ShadowToast.getTextOfLatestToast());
        // With the order stopped, the list queried with 0 as its first argument is empty, while
        // the screen behind the more button, checked next, still shows rb2410.
        assertTrue(ApiManager.getApi().getOrderList(0, 1, 10).toBlocking().first().getData().isEmpty());
        settle(300);
        manage.findViewById(R.id.more).performClick();
        Activity done = next(manage);
        settle(1000);
        assertTrue(visibleTexts(done.getWindow().getDecorView()).contains("rb2410"));

        manage.findViewById(R.id.statistics).performClick();
        Activity statistics = next(manage);
        settle(1000);
        // Reads PieChart's field named data by reflection; one slice with value 1 matches the
        // single order this test placed and stopped.
        Field data = PieChart.class.getDeclaredField("data");
        data.setAccessible(true);
        List<PieEntry> slices = ((PieData) data.get(statistics.findViewById(R.id.chart1))).getDataSet().getValues();
        assertEquals(1, slices.size());
        assertEquals(1f, slices.get(0).getY(), 0f);
    }

    @Test
    public void collectedContractIsOrderedFromAndCanBeUncollected() {
        // The user id is kept so the server's record of the order can be read later, independent
        // of what the screen shows.
        long uid = newUser("13900070062").getUserId();
        ApiClient.getInstance().taskSign(1).toBlocking().first();
        // Collecting 801 up front is what puts the No.801 row into the collection list opened
        // below.
        ApiClient.getInstance().addCollect(801, 6).toBlocking().first();
        Activity manage = Robolectric.buildActivity(AfCowManageActivity.class).setup().get();
        manage.findViewById(R.id.my_collect).performClick();
        Activity collect = next(manage);
        settle(1000);
        RecyclerView list = collect.findViewById(R.id.recycler_mycollect);
        assertTrue(visibleTexts(list).containsAll(List.of("No.801", "rb2410")));

        list.getChildAt(0).findViewById(R.id.blue_order).performClick();
        settle(1000);
        Dialog trade = ShadowDialog.getLatestDialog();
        ((CheckBox) trade.findViewById(R.id.iv_select)).setChecked(true);
        // The hand count 5 picked here is what the server record must carry at the end of this
        // block.
        pick(trade.findViewById(R.id.rl_spinner_num), "5");
        trade.findViewById(R.id.btn_blue).performClick();
        settle(1000);
        // No futures account is bound in this test, so placing the order opens the bind dialog,
        // and the order succeeds only after its account and password are confirmed.
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.et_account)).setText("A300");
        ((EditText) bind.findViewById(R.id.et_psw)).setText("pw300");
        bind.findViewById(R.id.btn_sure).performClick();
        settle(1000);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("rb2410", ApiManager.getApi().getOrderList(0, 1, 10).toBlocking().first().getData().get(0).getContract());
        assertEquals(5, server.cowOrders(uid).get(0).get("hand").getAsInt());

        // Uncollecting uses the same first row; after the confirm, the row leaves the list and the
        // server's collection page is empty too.
        list.getChildAt(0).findViewById(R.id.tv_cancel_collect).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("确定要取消收藏么？", ((TextView) sure.findViewById(R.id.tv_content)).getText().toString());
        sure.findViewById(R.id.tv_sure).performClick();
        settle(1000);
        assertEquals(0, list.getChildCount());
        assertTrue(ApiClient.getInstance().getMagicCollectPage(1, 10).toBlocking().first().getData().getData().isEmpty());
    }

    @Test
    public void futuresAccountNeedsNameAndPasswordAndStaysBound() {
        newUser("13900070063");
        Activity manage = Robolectric.buildActivity(AfCowManageActivity.class).setup().get();
        manage.findViewById(R.id.qh_account).performClick();
        Activity account = next(manage);
        settle(1000);
        // The company spinner already shows 示例期货 without the test choosing anything.
        assertEquals("示例期货", ((TextView) account.findViewById(R.id.tv_spinner_num)).getText().toString());
        // Account is checked before password, and each refusal is read as a toast right after the
        // click, with no settle in between.
        account.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((EditText) account.findViewById(R.id.et_account)).setText("A200");
        account.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) account.findViewById(R.id.et_psw)).setText("pw200");
        account.findViewById(R.id.btn_sure).performClick();
        settle(1000);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // A fresh AfCowAccountActivity must show the account saved by the login above, so the
        // binding outlives the screen that made it.
        Activity again = Robolectric.buildActivity(AfCowAccountActivity.class).setup().get();
        settle(1000);
        assertEquals("A200", ((EditText) again.findViewById(R.id.et_account)).getText().toString());
    }
}
