/*
 * Drives MissionRewardsActivity under Robolectric against the test server and checks both the
 * screen and the coin balance the server reports. The check-in test moves the server's day forward
 * to see the streak reward grow, and must move it back afterwards. The task test marks a task done
 * through ApiClient before the screen is opened.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Daily check-in and task rewards on MissionRewardsActivity. */
public class MissionRewardsTest extends AppTestBase {

    @Test
    public void checkInPaysTheRewardOnceADayAndRaisesItOnAStreak() {
        newUser("13900070001");
        MissionRewardsActivity missions = Robolectric.buildActivity(MissionRewardsActivity.class).setup().get();
        settle(1500);
        TextView sign = missions.findViewById(R.id.tv_sign);
        assertEquals("签到领取牛币", sign.getText().toString());
        sign.performClick();
        settle(1500);
        // A first check-in pays 10 coins, and the dialog announces 15 for the next day.
        assertTrue(dialogTexts().containsAll(List.of("10", "明日签到将获得15牛币")));
        assertEquals("已签到", sign.getText().toString());
        assertFalse(sign.isEnabled());
        assertEquals(10, balance());

        // The shift makes today count as the second day of a streak. The finally block undoes it
        // even when an assertion fails, so later tests see the normal date.
        server.passDays(1);
        try {
            missions = Robolectric.buildActivity(MissionRewardsActivity.class).setup().get();
            settle(1500);
            // A freshly built activity reads the streak rows from the server after the shift.
            assertEquals("获得10牛币", ((TextView) missions.findViewById(R.id.tv_before_one_missing)).getText().toString());
            assertEquals("奖励15牛币", ((TextView) missions.findViewById(R.id.tv_today_missing)).getText().toString());
            missions.findViewById(R.id.tv_sign).performClick();
            settle(1500);
            assertTrue(dialogTexts().containsAll(List.of("15", "明日签到将获得20牛币")));
            // The balance adds both days, 10 + 15 = 25, and the announced reward rises again to
            // 20.
            assertEquals(25, balance());
        } finally {
            server.passDays(-1);
        }
    }

    @Test
    public void doneTaskRewardIsReceivedOnceAndOpenTaskLeadsToIt() {
        newUser("13900070002");
        // Setting the nickname before the screen opens makes that task already done, so its row
        // offers collection.
        ApiClient.getInstance().editUser(null, null, null, "小明", null).toBlocking().first();
        MissionRewardsActivity missions = Robolectric.buildActivity(MissionRewardsActivity.class).setup().get();
        settle(1500);
        View row = row(missions.findViewById(R.id.rv_list), "设置昵称");
        TextView receive = row.findViewById(R.id.tv_receive);
        assertEquals("领取", receive.getText().toString());
        receive.performClick();
        settle(1500);
        assertTrue(dialogTexts().containsAll(List.of("领取成功", "50")));
        assertEquals(50, balance());
        // The row is looked up again by its title, since the list redraws after the reward is
        // taken.
        assertEquals("已领取", ((TextView) row(missions.findViewById(R.id.rv_list), "设置昵称").findViewById(R.id.tv_receive)).getText().toString());

        View open = row(missions.findViewById(R.id.rv_list), "设置头像");
        assertEquals("去完成", ((TextView) open.findViewById(R.id.tv_receive)).getText().toString());
        // The unchanged balance of 50 shows that tapping an unfinished task only navigates and
        // pays nothing.
        open.performClick();
        assertEquals(MyPersonalInfoActivity.class.getName(), shadowOf(missions).getNextStartedActivity().getComponent().getClassName());
        assertEquals(50, balance());
    }
}
