/*
 * Drives the coin-based stock-guessing fragment through its UI against the test server. One test
 * places a bet, unlocks a second stock slot and opens the share panel, checking the coin balance
 * after each paid step. The other walks the bet's guards in the order the fragment applies them:
 * login, then agreement, then multiplier, then coins. game() hosts the fragment in a bare
 * activity, and openBet() returns the dialog the fragment shows under the tag "GuessListDialog".
 */
package com.caldatec.sixcourse.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.ui.activitys.MissionRewardsActivity;
import com.caldatec.sixcourse.views.SharePanel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The stock-guessing game with coins. LiuLiuGuessFragment has no host screen in the app, so
 * the test hosts it in a plain activity.
 */
public class LiuLiuGuessFragmentTest extends AppTestBase {

    @Test
    public void betUnlockAndShare() throws Exception {
        long userId = newUser("13900030101").getUserId();
        // The account and its task calls are set up on the server before the fragment is hosted,
        // so the balance the fragment loads already reflects them; the balance assertions below
        // count down from 60.
        ApiClient.getInstance().taskSign(1).toBlocking().first();
        ApiClient.getInstance().editUser(null, null, null, "D7", null).toBlocking().first();
        ApiClient.getInstance().taskSign(3).toBlocking().first();
        AppCompatActivity host = game();
        View root = host.getWindow().getDecorView();
        assertTrue(visibleTexts(root).containsAll(List.of("初级选股", "高级选股", "贵州茅台600519")));
        Dialog bet = openBet(host, root);
        ((EditText) bet.findViewById(R.id.et_num)).setText("2");
        bet.findViewById(R.id.iv_select).performClick();
        bet.findViewById(R.id.btn_up).performClick();
        settle(800);
        assertEquals("预判成功，坐等开奖", ShadowToast.getTextOfLatestToast());
        // The bet at multiplier 2 is expected to cost 20 coins, so the balance goes from 60 to 40.
        assertEquals(60 - 20, balance());

        // Tapping the locked slot's prompt opens a confirmation dialog whose text names the
        // 20-coin price.
        click(root, "解锁后即可预判");
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertEquals("解锁该选股位需要\n20牛币，确定解锁吗？", ((TextView) unlock.findViewById(R.id.tv_content)).getText().toString());
        unlock.findViewById(R.id.tv_sure).performClick();
        settle(800);
        // The success notice is a new dialog, so the latest dialog is read again rather than
        // reusing the confirmation dialog.
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("解锁成功"));
        assertTrue(visibleTexts(root).contains("平安银行000001"));
        // The unlock takes another 20 coins, leaving 60 - 20 - 20 = 20.
        assertEquals(60 - 20 - 20, balance());

        click(root, "分享");
        settle(300);
        // SharePanel keeps its link in the private field "url"; reflection reads it from the panel
        // fragment tagged "WXSharePanel", which must carry the signed-in user's id in the share
        // page's query.
        Field link = SharePanel.class.getDeclaredField("url");
        link.setAccessible(true);
        assertEquals(server.url() + "h5/guess-share.html?userId=" + userId, link.get(host.getSupportFragmentManager().findFragmentByTag("WXSharePanel")));
    }

    @Test
    public void betNeedsLoginMultiplierAgreementAndCoins() {
        AppCompatActivity host = game();
        View root = host.getWindow().getDecorView();
        click(root, "马上预判");
        // With no one signed in, the first tap goes straight to the login screen and no bet dialog
        // is opened.
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        newUser("13900030102");
        Dialog bet = openBet(host, root);
        bet.findViewById(R.id.btn_down).performClick();
        // The agreement is checked before the multiplier: with the box unticked, "down" only shows
        // the agreement toast.
        assertEquals("请勾选阅读并同意《用户预判协议》", ShadowToast.getTextOfLatestToast());
        bet.findViewById(R.id.iv_select).performClick();
        ((EditText) bet.findViewById(R.id.et_num)).setText("");
        bet.findViewById(R.id.btn_down).performClick();
        assertEquals("请输入竞猜倍率", ShadowToast.getTextOfLatestToast());
        ((EditText) bet.findViewById(R.id.et_num)).setText("1");
        bet.findViewById(R.id.btn_down).performClick();
        settle(800);
        View noCoins = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(visibleTexts(noCoins).contains("牛币不足，\n做任务领海量牛币"));
        click(noCoins, "去做任务");
        assertEquals(MissionRewardsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    private static AppCompatActivity game() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before settle() gives
        // its first server load time to finish.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiuLiuGuessFragment()).commitNow();
        settle(1500);
        return host;
    }

    private static Dialog openBet(AppCompatActivity host, View root) {
        click(root, "马上预判");
        settle(300);
        // The bet dialog lives in a DialogFragment found by tag, so openBet() only works after the
        // tap has been given time to show it.
        return ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("GuessListDialog")).getDialog();
    }
}
