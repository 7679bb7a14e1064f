/*
 * Drives the question-and-answer detail screen under Robolectric against the test server. Each
 * test seeds users and a question or viewpoint through ApiClient, opens the screen with the detail
 * helper, and clicks views and dialog buttons. It then checks both the screen and the server
 * record fetched back through read. The acting user is switched with loginAs or newUser between
 * steps, and each click that reaches the server is followed by settle before asserting. Questions
 * are created with addQuestion and opened with type 2; viewpoints are created with addOption and
 * opened with type 0.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.DisabuseDetailBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;

/** The Q&A detail (answer, comment, like, collect, delete, adopt) and paying coins to see an answer. */
public class DisabuseDetailTest extends AppTestBase {

    @Test
    public void lecturerAnswersAndTheAuthorAdoptsTheAnswer() {
        long lecturer = newLecturer("13900060031");
        newUser("13900060032");
        fund(2L);
        // The 200 passed here reappears at the end of the test as the lecturer's balance, read
        // after the author adopts the answer.
        int question = ApiClient.getInstance().addQuestion(2, "白银现在能买吗？", lecturer, 0L, null, 200, "r").toBlocking().first().getData();

        loginAs("13900060031", "abc12345");
        // The lecturer posts a text answer; the list then holds exactly one answer.
        DisabuseDetailActivity detail = detail(2, question);
        ((EditText) detail.findViewById(R.id.ed_txt)).setText("可以逢低分批买入。");
        detail.findViewById(R.id.send).performClick();
        settle(1500);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.an_list)).getAdapter().getItemCount());

        loginAs("13900060032", "abc12345");
        detail = detail(2, question);
        // The author first opens the delete dialog and cancels it, which checks the warning text
        // and leaves the question in place so the answer can still be adopted.
        detail.findViewById(R.id.delete).performClick();
        assertEquals("删除后，牛币不会返还哦。\n确定删除吗?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        View row = ((RecyclerView) detail.findViewById(R.id.an_list)).getChildAt(0);
        // Tapping the answer's voice area expands the text answer, so the content block must
        // become visible with the posted text.
        row.findViewById(R.id.ll_voice).performClick();
        assertEquals("可以逢低分批买入。", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_content).getVisibility());
        row.findViewById(R.id.tv_ok).performClick();
        settle(1500);
        // The row is looked up again so the assertion reads the view as bound after the adoption
        // refresh, not the earlier reference.
        row = ((RecyclerView) detail.findViewById(R.id.an_list)).getChildAt(0);
        assertEquals("已采纳", ((TextView) row.findViewById(R.id.tv_ok)).getText().toString());

        // The balance query reports the logged-in user's account, so the lecturer must be logged
        // in again before checking the 200 coins.
        loginAs("13900060031", "abc12345");
        assertEquals(200, (int) ApiClient.getInstance().getAmountData().toBlocking().first().getData().getAccount().getAmount());
    }

    @Test
    public void readerCommentsLikesAndCollectsAViewpointWhichItsAuthorDeletes() {
        newLecturer("13900060033");
        int viewpoint = ApiClient.getInstance().addOption(0, "下半年关注科技板块。", 0L, "", "r").toBlocking().first().getData();
        // With no current user, tapping collect must send the reader to LoginActivity instead of
        // calling the server.
        BaseApplication.setCurrentUser(null);
        DisabuseDetailActivity detail = detail(0, viewpoint);
        detail.findViewById(R.id.title_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        settle(100);

        // A second account comments, likes the comment and then toggles collect twice; each toggle
        // is confirmed from the server's isCollect flag (1, then 0).
        newUser("13900060034");
        detail = detail(0, viewpoint);
        ((EditText) detail.findViewById(R.id.ed_txt)).setText("说得好");
        detail.findViewById(R.id.send).performClick();
        settle(1500);
        View row = ((RecyclerView) detail.findViewById(R.id.an_list)).getChildAt(0);
        assertEquals("说得好", ((TextView) row.findViewById(R.id.content)).getText().toString());
        row.findViewById(R.id.like).performClick();
        settle(1000);
        // The like count is read from a freshly fetched row because the list rebinds after the
        // like request.
        assertEquals("1", ((TextView) ((RecyclerView) detail.findViewById(R.id.an_list)).getChildAt(0).findViewById(R.id.cb_like)).getText().toString());
        detail.findViewById(R.id.title_collect).performClick();
        settle(1000);
        assertEquals(1, (int) read(viewpoint).getIsCollect());
        detail.findViewById(R.id.title_collect).performClick();
        settle(1000);
        assertEquals(0, (int) read(viewpoint).getIsCollect());

        // Only the viewpoint's author gets the delete button. Confirming it finishes the screen
        // with result code 10086 and sets isDelete to 1 on the server.
        loginAs("13900060033", "abc12345");
        detail = detail(0, viewpoint);
        detail.findViewById(R.id.delete).performClick();
        assertEquals("确定删除观点么?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        settle(1000);
        assertTrue(detail.isFinishing());
        assertEquals(10086, shadowOf(detail).getResultCode());
        assertEquals(1, (int) read(viewpoint).getIsDelete());
    }

    @Test
    public void lecturerAnswersByVoice() throws IOException {
        newLecturer("13900060035");
        newUser("13900060036");
        int question = ApiClient.getInstance().addQuestion(2, "原油怎么看？", -1L, 0L, null, 0, "r").toBlocking().first().getData();
        loginAs("13900060035", "abc12345");
        // Both storage and recording permissions are granted and external storage is reported
        // mounted so the voice recorder can start without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DisabuseDetailActivity detail = detail(2, question);
        // The first click opens the voice panel; tv_btn then starts recording into the file path
        // the recorder exposes.
        detail.findViewById(R.id.im_voice).performClick();
        settle(100);
        detail.findViewById(R.id.tv_btn).performClick();
        com.soltetia.voicerecorder.widget.VoiceView recorder = detail.findViewById(R.id.voice_recorder);
        // A short payload that starts with the AMR header stands in for microphone output, so the
        // upload has a non-empty file.
        try (FileOutputStream mic = new FileOutputStream(recorder.getVoiceFilePath())) {
            mic.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        // Waiting 2200 ms before stopping is what makes the recorded duration reach the asserted
        // minimum of 2 seconds.
        settle(2200);
        // The second tv_btn click stops recording, and the confirm dialog sends the clip as the
        // answer.
        detail.findViewById(R.id.tv_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        settle(2000);

        DisabuseDetailBean.AnswerListBean answer = read(question).getAnswerList().get(0);
        assertEquals(1, answer.getAnswerType());
        // A voice answer has answer type 1, and its content is the URL the test server returned
        // for the upload.
        assertTrue(answer.getContent().startsWith(server.url() + "upload"));
        assertTrue(answer.getDuration() >= 2);
    }

    @Test
    public void payingCoinsUnlocksALockedAnswer() {
        long lecturer = newLecturer("13900060037");
        newUser("13900060038");
        int question = ApiClient.getInstance().addQuestion(2, "铜价会回落吗？", lecturer, 0L, null, 0, "r").toBlocking().first().getData();
        loginAs("13900060037", "abc12345");
        // The answer is posted directly through the API as the lecturer, so the third user sees it
        // as somebody else's locked answer.
        ApiClient.getInstance().addInteraction(3, "短期会回落。", 0, (long) question, 0, "r").toBlocking().first();

        newUser("13900060039");
        DisabuseDetailActivity detail = detail(2, question);
        View row = ((RecyclerView) detail.findViewById(R.id.an_list)).getChildAt(0);
        assertEquals("100牛币,偷看解答", ((TextView) row.findViewById(R.id.tv_void_listener)).getText().toString());
        // Without coins the tap must not reveal the answer; it asks to confirm the 100-coin spend
        // instead.
        row.findViewById(R.id.ll_voice).performClick();
        assertFalse(visibleTexts(row).contains("短期会回落。"));
        assertEquals("确定消费100牛币\n查看解答吗?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        settle(1000);
        // The confirm fails for lack of coins and shows a second dialog whose confirm button opens
        // MissionRewardsActivity.
        assertEquals("牛币余额不足，做任务领海量牛币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(MissionRewardsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // After funding, the same old row reference is reused to retry; the row is fetched again
        // only after the unlock refresh.
        fund(2L);
        row.findViewById(R.id.ll_voice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        settle(1000);
        row = ((RecyclerView) detail.findViewById(R.id.an_list)).getChildAt(0);
        assertEquals("查看解答", ((TextView) row.findViewById(R.id.tv_void_listener)).getText().toString());
        row.findViewById(R.id.ll_voice).performClick();
        assertTrue(visibleTexts(row).contains("短期会回落。"));
        // A successful unlock sets result code 10086 and marks the answer isLook = 1 on the
        // server. This user's balance then reads 200.
        assertEquals(10086, shadowOf(detail).getResultCode());
        assertEquals(1, read(question).getAnswerList().get(0).getIsLook());
        assertEquals(200, (int) ApiClient.getInstance().getAmountData().toBlocking().first().getData().getAccount().getAmount());
    }

    /** Opens the detail with the extras the lists put in. */
    private static DisabuseDetailActivity detail(int type, int id) {
        // liveQuestionUserId is always 0 here; the screen works from the type and liveQuestionId
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisabuseDetailActivity.class)
                .putExtra("type", type).putExtra("liveQuestionId", id).putExtra("liveQuestionUserId", 0);
        // setup() runs the activity through create, start and resume, and the settle lets the
        // first detail fetch finish before callers inspect the list.
        DisabuseDetailActivity detail = Robolectric.buildActivity(DisabuseDetailActivity.class, intent).setup().get();
        settle(1500);
        return detail;
    }

    /**
     * Reads the current server-side state of the question or viewpoint for the logged-in user,
     * blocking until the response arrives.
     */
    private static DisabuseDetailBean read(int id) {
        return ApiClient.getInstance().getInteractionDetail(id).toBlocking().first().getData();
    }
}
