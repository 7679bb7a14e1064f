/*
 * Covers MyMentoringActivity's three tabs: questions the user asked, answers given and viewpoints
 * posted. Each test builds its data through ApiClient, switching the signed-in account with
 * loginAs or newLecturer so that the right account asks, answers or posts. It then reads list rows
 * from the fragment behind the chosen tab through page. Rows are fetched again after every action
 * because the list is rebuilt from the server.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.adapter.FragmentPagerListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** My questions, my answers and my viewpoints (Mine → 我的问答). */
public class MyMentoringTest extends AppTestBase {

    @Test
    public void myQuestionsShowTheirAnswersToAdoptLikeAndDelete() {
        long lecturer = newLecturer("13900060041");
        newUser("13900060042");
        // The user asks the lecturer directly. The question's id is then read back from the first
        // entry of the user's own ask page.
        ApiClient.getInstance().addQuestion(2, "螺纹钢还会跌吗？", lecturer, 0L, null, 0, "r").toBlocking().first();
        int question = ApiClient.getInstance().getMyAskPage(1, "2", 1, 15).toBlocking().first().getData().getData().get(0).getInteractionId();
        loginAs("13900060041", "abc12345");
        // The answer must come from the lecturer's account. The user must be signed in again
        // before the screen opens, so the ask tab lists that user's questions.
        ApiClient.getInstance().addInteraction(3, "还有下跌空间。", 0, (long) question, 0, "r").toBlocking().first();
        loginAs("13900060042", "abc12345");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The screen is reached through the Mine tab of MainActivity.
        openMine(main).findViewById(R.id.ll_myanswer).performClick();
        Activity mine = next(main);
        settle(1500);
        View row = ((ListView) page(mine, 0).findViewById(R.id.strategy_recycle)).getChildAt(0);
        assertEquals("螺纹钢还会跌吗？", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals("还有下跌空间。", ((TextView) row.findViewById(R.id.tv_answer)).getText().toString());

        row.findViewById(R.id.cb_like).performClick();
        settle(1000);
        row = ((ListView) page(mine, 0).findViewById(R.id.strategy_recycle)).getChildAt(0);
        // One like makes the counter show 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.cb_like)).getText().toString());
        row.findViewById(R.id.tv_adopt).performClick();
        settle(1500);
        row = ((ListView) page(mine, 0).findViewById(R.id.strategy_recycle)).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.tv_adopt).getVisibility());
        // Adopting hides the adopt button, and the server then reports state 1 for the question.
        assertEquals(1, (int) ApiClient.getInstance().getInteractionDetail(question).toBlocking().first().getData().getState());

        row.findViewById(R.id.iv_delete).performClick();
        // Deleting first asks for confirmation. Only the dialog's confirm button removes the
        // question, both from the list and from the server.
        assertEquals("删除后，牛币不会返还哦。\n确定删除吗?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        settle(1000);
        assertEquals(0, ((ListView) page(mine, 0).findViewById(R.id.strategy_recycle)).getAdapter().getCount());
        assertTrue(ApiClient.getInstance().getMyAskPage(1, "2", 1, 15).toBlocking().first().getData().getData().isEmpty());
    }

    @Test
    public void answersAndViewpointsAreListedForLecturersOnly() {
        newUser("13900060043");
        ApiClient.getInstance().addQuestion(2, "沪深300怎么看？", -1L, 0L, null, 0, "r").toBlocking().first();
        int question = ApiClient.getInstance().getMyAskPage(1, "2", 1, 15).toBlocking().first().getData().getData().get(0).getInteractionId();
        // The asking user has no lecturer rights, so tabs 1 and 2 show the notice to apply instead
        // of lists.
        Activity mine = open();
        assertTrue(visibleTexts(page(mine, 1)).contains("解答功能暂时仅讲师用户使用\n您尚未开通讲师权限\n请在“我的-我是讲师”进行申请"));
        assertTrue(visibleTexts(page(mine, 2)).contains("您尚未开通讲师权限\n暂不能发表观点\n 请在“我的-我是讲师”进行申请"));

        // After newLecturer, the answer to the same question id and the viewpoint are made as that
        // lecturer. The screen is then rebuilt so it loads them.
        newLecturer("13900060044");
        ApiClient.getInstance().addInteraction(3, "震荡为主。", 0, (long) question, 0, "r").toBlocking().first();
        ApiClient.getInstance().addOption(0, "关注低估值蓝筹。", 0L, "", "r").toBlocking().first();
        mine = open();
        View answer = ((ListView) page(mine, 1).findViewById(R.id.strategy_recycle)).getChildAt(0);
        assertEquals("沪深300怎么看？", ((TextView) answer.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("震荡为主。", ((TextView) answer.findViewById(R.id.tv_answer)).getText().toString());
        View viewpoint = ((ListView) page(mine, 2).findViewById(R.id.strategy_recycle)).getChildAt(0);
        assertEquals("关注低估值蓝筹。", ((TextView) viewpoint.findViewById(R.id.content)).getText().toString());
    }

    /**
     * Builds a fresh MyMentoringActivity and lets its first load settle, so each call sees current
     * server data.
     */
    private static Activity open() {
        Activity mine = Robolectric.buildActivity(MyMentoringActivity.class).setup().get();
        settle(1500);
        return mine;
    }

    /** The tab's page, after checking its radio button. */
    private static View page(Activity mine, int index) {
        // Index 0, 1 and 2 map to the ask, answer and viewpoint radio buttons, and any other index
        // throws ArrayIndexOutOfBoundsException. The view comes from the fragment the pager
        // adapter returns for that index.
        mine.findViewById(new int[]{R.id.my_ask, R.id.my_answer, R.id.my_viewpoint}[index]).performClick();
        settle(1000);
        return ((FragmentPagerListAdapter) ((ViewPager) mine.findViewById(R.id.fl_content)).getAdapter()).getItem(index).getView();
    }
}
