/*
 * Checks a broker's workbench, opened from the Mine tab, and its two reports. A user is created
 * and pays a 30.0 recharge one server day in the past. The today report must therefore leave that
 * user out, while the all-time report lists them, their recharge and the broker's share of it.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.OrderBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The broker's workbench (from the Mine tab) and its reports of invited friends and their recharges. */
public class WorkbenchTest extends AppTestBase {

    @Test
    public void brokerReportsTellTodayFromAllTime() {
        // The server day is moved back one so the new user and order are dated yesterday; the
        // finally block moves it forward again even if this setup fails.
        server.passDays(-1);
        try {
            newUser("13900070041");
            ApiClient.getInstance().editUser(null, null, null, "小红", "B1003").toBlocking().first();
            OrderBean order = ApiClient.getInstance().addBusinessOrder(null, null, 0, 0, 2, null, "wx", 2L).toBlocking().first().getData();
            // The order is marked paid on the server directly, with no payment screen.
            server.markPaid(order.getOrderNo());
        } finally {
            server.passDays(1);
        }
        loginAs("13800000003", "broker03");
        Activity bench = fromMineTab();
        assertEquals("张经理的工作台", ((TextView) bench.findViewById(R.id.title_text)).getText().toString());

        bench.findViewById(R.id.ll_today_invent).performClick();
        Activity today = next(bench);
        settle(1500);
        assertEquals("今日报表", ((TextView) today.findViewById(R.id.cb_title)).getText().toString());
        // Users appear by the last four digits of their phone number, so 13900070041 shows as
        // 尾号0041.
        assertFalse(texts(today).contains("尾号0041"));

        settle(300);
        bench.findViewById(R.id.ll_mine_invite).performClick();
        Activity all = next(bench);
        settle(1500);
        assertEquals("统计报表", ((TextView) all.findViewById(R.id.cb_title)).getText().toString());
        // The 30.0 recharge shows alongside earnings of +3.0.
        assertTrue(texts(all).containsAll(List.of("尾号0041", "小红", "尾号0041  充值30.0", "收益 +3.0", "充值 +30.0")));
    }

    /** Opens the Mine tab and taps its workbench row, as a broker does. */
    private static Activity fromMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(2000);
        // The view openMine returns holds the workbench row, whose tap starts the workbench
        // screen.
        openMine(main).findViewById(R.id.rl_workbench).performClick();
        Activity bench = next(main);
        settle(1500);
        return bench;
    }
}
