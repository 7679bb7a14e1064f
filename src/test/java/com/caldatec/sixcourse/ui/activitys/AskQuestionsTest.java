/*
 * Asks questions on AskQuestionsActivity and checks what the server keeps afterwards. The full
 * path picks a lecturer and a reward in two child activities, whose results are handed back with
 * receiveResult. It then attaches a picture through the album dialog and submits. The other tests
 * cover the input rules: text length, a positive reward and a balance that covers the reward, each
 * refusal shown as a toast or a dialog.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.DisabuseDetailBean;
import com.caldatec.sixcourse.bean.HomeLectureBean;
import com.caldatec.sixcourse.bean.MyAskBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Asking a question with a picture and a coin reward. */
public class AskQuestionsTest extends AppTestBase {

    @Test
    public void asksAQuestionWithAPictureAndAReward() throws IOException {
        newUser("13900060011");
        // fund and picture prepare the coins and the album file this path needs; the balance check
        // at the end implies 1000 coins before asking, since 700 remain after the 300 reward.
        fund(3L);
        picture("ask.png");
        AskQuestionsActivity ask = Robolectric.buildActivity(AskQuestionsActivity.class).setup().get();
        settle(1000);
        ((EditText) ask.findViewById(R.id.et_problem)).setText("黄金还能涨多久？");

        ask.findViewById(R.id.rl_choose_lecture).performClick();
        Activity choose = next(ask);
        settle(1000);
        RecyclerView names = choose.findViewById(R.id.recycleView);
        int row = 0;
        // The lecturer row is searched by name among the visible rows with no bound, so a missing
        // name ends in a null row and the test fails with an exception.
        while (!"李老师".equals(((TextView) names.getChildAt(row).findViewById(R.id.tv_name)).getText().toString())) {
            row++;
        }
        names.getChildAt(row).performClick();
        // Robolectric does not deliver an activity result to its caller by itself, so the
        // chooser's result code and intent are passed to ask directly; the reward screen below is
        // handled the same way.
        shadowOf(ask).receiveResult(choose.getIntent(), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("李老师", ((TextView) ask.findViewById(R.id.tv_choose_lecture)).getText().toString());
        settle(100);
        ask.findViewById(R.id.rl_reward).performClick();
        Activity reward = next(ask);
        settle(800);
        ((EditText) reward.findViewById(R.id.et_input)).setText("300");
        reward.findViewById(R.id.tv_sure).performClick();
        shadowOf(ask).receiveResult(reward.getIntent(), shadowOf(reward).getResultCode(), shadowOf(reward).getResultIntent());
        // The reward label shows the amount followed by 牛币, here 300牛币.
        assertEquals("300牛币", ((TextView) ask.findViewById(R.id.tv_coin)).getText().toString());
        settle(100);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ask.findViewById(R.id.iv_pic_one).performClick();
        // The photo dialog's tv_photo opens the album alert dialog that choose works on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        choose("ask.png");
        settle(300);
        ask.findViewById(R.id.tv_sure).performClick();
        settle(3000);

        // A successful submit finishes the screen with RESULT_OK, and the question then comes
        // first on the user's own list with its text and the 300 reward.
        assertTrue(ask.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
        MyAskBean.DataBean mine = ApiClient.getInstance().getMyAskPage(1, "2", 1, 15).toBlocking().first().getData().getData().get(0);
        assertEquals("黄金还能涨多久？", mine.getContent());
        assertEquals(300, mine.getCurrency());
        DisabuseDetailBean detail = ApiClient.getInstance().getInteractionDetail(mine.getInteractionId()).toBlocking().first().getData();
        // The picture is stored as an upload on the test server, so its URL starts with the server
        // address followed by upload.
        assertTrue(detail.getQuestionImage().startsWith(server.url() + "upload"));
        assertEquals(700, (int) ApiClient.getInstance().getAmountData().toBlocking().first().getData().getAccount().getAmount());
        // Only the lecturer row with userId 1002 is checked, and the loop passes without any check
        // if no such row exists.
        for (HomeLectureBean.DataBeanX.DataBean lecturer : ApiClient.getInstance().getLecturerApplyPage(1, 20).toBlocking().first().getData().getData()) {
            if (lecturer.getUserId() == 1002) {
                assertEquals("黄金还能涨多久？", lecturer.getQuestion().getContent());
            }
        }
    }

    @Test
    public void rewardMustBePositiveAndCovered() {
        newUser("13900060012");
        AskQuestionsActivity ask = Robolectric.buildActivity(AskQuestionsActivity.class).setup().get();
        settle(1000);
        EditText text = ask.findViewById(R.id.et_problem);
        // Two characters are too short, so the submit button stays disabled; the longer text
        // enables it, and with no coins funded the submit is refused with 您的牛币不足.
        text.setText("太短");
        assertFalse(ask.findViewById(R.id.tv_sure).isEnabled());
        text.setText("没有牛币时悬赏500");
        ask.findViewById(R.id.tv_sure).performClick();
        assertEquals("您的牛币不足", ShadowToast.getTextOfLatestToast());

        ask.findViewById(R.id.rl_reward).performClick();
        Activity reward = next(ask);
        settle(800);
        ((EditText) reward.findViewById(R.id.et_input)).setText("0");
        reward.findViewById(R.id.tv_sure).performClick();
        assertEquals("打赏牛币数需大于0", ShadowToast.getTextOfLatestToast());
        settle(100);
        ((EditText) reward.findViewById(R.id.et_input)).setText("10");
        reward.findViewById(R.id.tv_sure).performClick();
        assertEquals("牛币余额不足，做任务领海量牛币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(MissionRewardsActivity.class.getName(), shadowOf(reward).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textLongerThan200IsRefused() {
        newUser("13900060013");
        fund(3L);
        AskQuestionsActivity ask = Robolectric.buildActivity(AskQuestionsActivity.class).setup().get();
        settle(1000);
        ((EditText) ask.findViewById(R.id.et_problem)).setText(new String(new char[201]).replace('\0', '问'));
        ask.findViewById(R.id.tv_sure).performClick();
        settle(500);
        assertEquals("字数不能超过200", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the screen open, unlike the successful submit.
        assertFalse(ask.isFinishing());
    }

    /** Checks the named picture in the album picker and confirms. */
    private static void choose(String name) {
        AlertDialog album = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = album.getListView();
        // Each item is compared through its String.valueOf text, and every match is checked;
        // without a match, the positive button confirms an empty choice.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                shadowOf(items).performItemClick(i);
            }
        }
        album.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}

