/*
 * Exercises the lecturer list and the lecturer detail screens under Robolectric against the test
 * server's seeded lecturers 501 and 502. The list test finds a lecturer row by its title and
 * checks the extras handed to the detail screen. The detail tests open the screen directly with
 * those same extras through the detail helper. Coin spending is set up by creating a business
 * order and marking it paid on the test server, then checked through the balance reported by
 * getAmountData.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The lecturer list, the lecturer detail (paying to see its answers) and paying to see a lecturer's contact. */
public class HomeLectureTest extends AppTestBase {

    @Test
    public void listsLecturersAndOpensTheTappedOne() {
        newUser("13900060051");
        HomeLectureActivity list = Robolectric.buildActivity(HomeLectureActivity.class).setup().get();
        settle(1500);
        RecyclerView lecturers = list.findViewById(R.id.recycleView);
        int row = 0;
        // Scans the attached rows until the title matches. If no row matches, getChildAt returns
        // null past the last child and the test fails with an exception.
        while (!"李老师".equals(((TextView) lecturers.getChildAt(row).findViewById(R.id.tv_title)).getText().toString())) {
            row++;
        }
        assertEquals("期货短线交易，专注螺纹钢与黄金。", ((TextView) lecturers.getChildAt(row).findViewById(R.id.tv_content)).getText().toString());
        lecturers.getChildAt(row).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeLectureDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The ids and name come from the test server's data for this lecturer and are the extras
        // the detail screen reads.
        assertEquals(502, detail.getIntExtra("applyLecturerId", 0));
        assertEquals(1002, detail.getIntExtra("lecturerUserId", 0));
        assertEquals("李老师", detail.getStringExtra("nickName"));
    }

    @Test
    public void detailShowsProfileRoomsAnswersAndAsksTheLecturer() {
        newUser("13900060052");
        Activity detail = detail(501, 1001, "王老师");
        assertEquals("王老师", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // The profile, the two rooms and the first answer's locked label all come from lecturer
        // 501's seeded data.
        assertEquals("魅力值：320", ((TextView) detail.findViewById(R.id.tv_charm_value)).getText().toString());
        RecyclerView rooms = detail.findViewById(R.id.rv_course);
        assertEquals(2, rooms.getAdapter().getItemCount());
        assertEquals("王老师的股市早班车", ((TextView) rooms.getChildAt(0).findViewById(R.id.tip_content)).getText().toString());
        RecyclerView answers = detail.findViewById(R.id.rv_solution);
        assertEquals("茅台现在的位置还能继续持有吗？", ((TextView) answers.getChildAt(0).findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("100牛币,偷看解答", ((TextView) answers.getChildAt(0).findViewById(R.id.tv_look_answer)).getText().toString());

        rooms.getChildAt(0).performClick();
        Intent room = shadowOf(detail).getNextStartedActivity();
        assertEquals(LivingRoomActivity.class.getName(), room.getComponent().getClassName());
        // Tapping a room opens the live room for room 1. Tapping ask opens AskQuestionsActivity
        // with the lecturer's user id and 1000 in niuCoin.
        assertEquals(1, room.getIntExtra("ROOM_ID", 0));
        detail.findViewById(R.id.tv_ask).performClick();
        Intent ask = shadowOf(detail).getNextStartedActivity();
        assertEquals(AskQuestionsActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(1001, ask.getIntExtra("lecturerId", 0));
        assertEquals(1000, ask.getIntExtra("niuCoin", 0));

        // An order is created and marked paid on the test server before the unlock. After spending
        // 100 coins on the answer the balance reads 200.
        server.markPaid(ApiClient.getInstance().addBusinessOrder(null, null, 0, 0, 2, null, "wx", 2L).toBlocking().first().getData().getOrderNo());
        answers.getChildAt(0).findViewById(R.id.tv_look_answer).performClick();
        assertEquals("确定消费100牛币\n偷看解答吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        settle(1000);
        // Once paid, the label switches to the view-answer text, and tapping it expands the row so
        // the full answer text is visible.
        assertEquals("查看解答", ((TextView) answers.getChildAt(0).findViewById(R.id.tv_look_answer)).getText().toString());
        answers.getChildAt(0).findViewById(R.id.tv_look_answer).performClick();
        assertTrue(visibleTexts(answers.getChildAt(0)).contains("长期逻辑未变，回调是加仓机会，注意仓位。"));
        assertEquals(200, (int) ApiClient.getInstance().getAmountData().toBlocking().first().getData().getAccount().getAmount());
    }

    @Test
    public void contactCostsFiveHundredCoinsOnce() {
        newUser("13900060053");
        Activity detail = detail(502, 1002, "李老师");
        TextView tel = detail.findViewById(R.id.tv_tel);
        assertEquals(View.VISIBLE, tel.getVisibility());
        assertEquals("500牛币查看联系方式", tel.getText().toString());
        // The first attempt is made with no coins, so confirming leads to the insufficient-balance
        // dialog instead of the contact.
        tel.performClick();
        assertEquals("确定消费500牛币查看\n联系方式吗?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        settle(1000);
        assertEquals("牛币余额不足，做任务领海量牛币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        // A paid order is added before retrying. The unlock then shows the QQ and WeChat contact
        // in a dialog, and the balance reads 500 after the 500-coin charge.
        server.markPaid(ApiClient.getInstance().addBusinessOrder(null, null, 0, 0, 2, null, "wx", 3L).toBlocking().first().getData().getOrderNo());
        tel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        settle(1000);
        assertEquals("10001002", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq)).getText().toString());
        assertEquals("li_teacher", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx)).getText().toString());
        assertEquals("查看联系方式", tel.getText().toString());
        assertEquals(500, (int) ApiClient.getInstance().getAmountData().toBlocking().first().getData().getAccount().getAmount());

        // Reopening the detail shows the unlocked label straight away. Tapping it shows the
        // contact again while the balance stays at 500, so the charge happens once.
        detail = detail(502, 1002, "李老师");
        assertEquals("查看联系方式", ((TextView) detail.findViewById(R.id.tv_tel)).getText().toString());
        detail.findViewById(R.id.tv_tel).performClick();
        assertEquals("li_teacher", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx)).getText().toString());
        assertEquals(500, (int) ApiClient.getInstance().getAmountData().toBlocking().first().getData().getAccount().getAmount());
    }

    /** Opens a lecturer's detail with the extras the lecturer list puts in. */
    private static Activity detail(int applyLecturerId, int userId, String name) {
        // Mirrors the three extras the list puts into the intent (see the list test), so the
        // detail screen is opened exactly as from the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeLectureDetailActivity.class)
                .putExtra("nickName", name).putExtra("applyLecturerId", applyLecturerId).putExtra("lecturerUserId", userId);
        Activity detail = Robolectric.buildActivity(HomeLectureDetailActivity.class, intent).setup().get();
        settle(1500);
        return detail;
    }
}
