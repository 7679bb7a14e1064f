/*
 * Exercises the live room screen under Robolectric against the test server and its chat broker.
 * The screen is opened through openRoom with the extras the home room list supplies. Its
 * controller is kept in room so tests can destroy one room before opening another and the @After
 * method can tear down whatever is still open. Dialog views are found with dialogView across all
 * showing dialogs. Server-side effects are checked through ApiClient reads such as liveAlert. One
 * test swaps the Rx computation scheduler for a TestScheduler to drive a three-minute timer, and
 * leaveRoom resets that hook.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.RoomMagicBean;
import com.caldatec.sixcourse.ui.fragment.LiveVpFragment;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.videoplayer.player.MnViderPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The live room with its player, chat, lecturer tab, danmaku layer and futures contest. */
public class LivingRoomActivityTest extends AppTestBase {

    /**
     * The controller of the room opened last. Tests that open a second room destroy the first one
     * themselves; leaveRoom destroys it only if it is still alive.
     */
    private ActivityController<LivingRoomActivity> room;

    @Before
    public void handOverChatService() {
        bindChatService();
    }

    /** Leaving the room ends its chat connection. */
    @After
    public void leaveRoom() {
        // Clears any scheduler override so a TestScheduler installed by one test does not leak
        // into the next.
        RxJavaHooks.reset();
        if (room != null && !room.get().isDestroyed()) {
            room.pause().stop().destroy();
        }
    }

    /** Opens the room with the extras the home screen's room list gives it. */
    private LivingRoomActivity openRoom(int roomId) {
        Bundle bundle = new Bundle();
        bundle.putString("URL", "rtmp://127.0.0.1/live/room" + roomId);
        bundle.putString("TITLE", "room" + roomId);
        bundle.putInt("ROOM_ID", roomId);
        bundle.putString("shareTitle", "room" + roomId);
        bundle.putString("shareSubTitle", "");
        bundle.putString("sharePic", "");
        bundle.putString("shareUrl", "");
        room = Robolectric.buildActivity(LivingRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivingRoomActivity.class).putExtras(bundle)).setup();
        settle(1500);
        return room.get();
    }

    private static TextView orderButton(LivingRoomActivity activity) {
        return ((MnViderPlayer) activity.findViewById(R.id.pl_video)).getOrderTv();
    }

    /** The view with this id in the newest dialog showing that has one. */
    private static View dialogView(int id) {
        // Walks the shown dialogs from newest to oldest and skips dismissed ones, so a stale
        // dialog that also has the id is not returned. Returns null when no showing dialog has the
        // view.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i).findViewById(id);
            }
        }
        return null;
    }

    /**
     * There is no settle after the click, so two calls in a row reach the screen's send-pace check
     * back to back.
     */
    private static void say(LivingRoomActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.send_edit)).setText(text);
        activity.findViewById(R.id.bt_send).performClick();
    }

    private static int liveAlert(int roomId) {
        // Reads the room's liveAlert flag from the server: 1 after subscribing, 0 after
        // unsubscribing.
        return ApiClient.getInstance().getLivingRoom(roomId).toBlocking().first().getData().getMessage().getLiveAlert();
    }

    // ---- watch a live room ----

    @Test
    public void roomShowsItsLecturerStreamAndViewerCount() {
        newUser("13900050001");
        LivingRoomActivity activity = openRoom(1);
        createSurfaces(activity.findViewById(R.id.pl_video));
        settle(1500);
        assertEquals("王老师", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertTrue(visibleTexts(activity.findViewById(R.id.pl_video)).contains("关注直播间，开播第一时间提醒"));
        // 100 virtual viewers and this one in the chat
        String count = ((TextView) activity.findViewById(R.id.title_people_num)).getText().toString();
        assertTrue(count, count.endsWith("人") && Integer.parseInt(count.replace("人", "")) >= 101);
        ((TabLayout) activity.findViewById(R.id.tab_title)).getTabAt(2).select();
        settle(300);
        assertTrue(visibleTexts(activity.findViewById(R.id.all_vp)).contains("股海老兵"));
        click(activity.findViewById(R.id.pl_video), "分享");
        settle(300);
        // Tapping share in the player adds the WXSharePanel fragment to the activity.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("WXSharePanel").isAdded());

        // leaving hands the playing stream back to the screen that opened the room
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Pressing back finishes the room with result code 5880 and returns the stream URL it was
        // opened with.
        assertEquals(5880, shadowOf(activity).getResultCode());
        assertEquals("rtmp://127.0.0.1/live/room1", shadowOf(activity).getResultIntent().getStringExtra("URL"));
    }

    @Test
    public void mobileDataWarnsUnlessTheSettingAllowsIt() {
        LivingRoomActivity activity = openRoom(1);
        // A connectivity broadcast makes the screen warn about mobile data with a toast and a
        // dialog. Choosing to stop watching leaves the player showing its retry text.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(300);
        assertEquals("请注意,当前网络状态切换为3G/4G网络", ShadowToast.getTextOfLatestToast());
        assertEquals("您正在使用非WI-FI网络", ((TextView) dialogView(R.id.txt_title)).getText().toString());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "停止观看");
        assertTrue(visibleTexts(activity.findViewById(R.id.pl_video)).contains("已停止播放，点击重试"));
        room.pause().stop().destroy();

        // With the CANNOWIFIPLAY config set to true, the same broadcast shows no warning dialog.
        PreferenceUtils.putConfig("CANNOWIFIPLAY", true);
        activity = openRoom(1);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(300);
        assertEquals(null, dialogView(R.id.txt_title));
    }

    @Test
    public void missingOrLockedRoomSaysWhy() {
        newUser("13900050002");
        // Room 2 needs a password, so opening it only shows the password toast. Room 999 does not
        // exist, and confirming its dialog finishes the screen.
        LivingRoomActivity activity = openRoom(2);
        assertEquals("请输入正确的课堂口令", ShadowToast.getTextOfLatestToast());
        room.pause().stop().destroy();

        activity = openRoom(999);
        assertEquals("课堂不翼而飞了。", ((TextView) dialogView(R.id.tv_msg)).getText().toString());
        dialogView(R.id.btn_sure).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guestIsAskedToLogInAfterThreeMinutes() {
        TestScheduler clock = new TestScheduler();
        // Routing the computation scheduler to the TestScheduler lets the test move the guest
        // timer one second at a time.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        LivingRoomActivity activity = openRoom(1);
        // The dialog must be absent before each of the 180 advances, so it cannot appear at 179
        // seconds or earlier. It must be present right after the 180th. Idling the main looper
        // runs the UI work each tick posts.
        for (int second = 1; second <= 180; second++) {
            assertEquals(null, dialogView(R.id.tv_content));
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("讲师大牛讲得这么棒，\n马上登录与大牛一起互动吧", ((TextView) dialogView(R.id.tv_content)).getText().toString());
        dialogView(R.id.tv_sure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- live chat ----

    @Test
    public void chatMessageGoesThroughTheBrokerIntoTheRoom() {
        newUser("13900050003");
        LivingRoomActivity activity = openRoom(1);
        say(activity, "今天大盘怎么看");
        settle(1500);
        assertTrue(visibleTexts(activity.findViewById(R.id.message_recycler)).contains("今天大盘怎么看"));
    }

    @Test
    public void chatChecksLengthPaceAndWhoMaySpeak() {
        // Without a user the chat input is hidden and the prompt asks to log in.
        LivingRoomActivity activity = openRoom(1);
        assertEquals("登录后与大牛互动", ((TextView) activity.findViewById(R.id.tv_speak)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_chat_input).getVisibility());
        room.pause().stop().destroy();

        newUser("13900050004");
        activity = openRoom(1);
        // Builds a string of 101 identical characters, one over the 100-character limit the toast
        // names.
        say(activity, new String(new char[101]).replace('\0', '好'));
        assertEquals("字数不能超过100字哦", ShadowToast.getTextOfLatestToast());
        // Two messages sent back to back trip the pace check on the second.
        say(activity, "第一句");
        say(activity, "第二句");
        assertEquals("说话太快了，喝口茶休息下", ShadowToast.getTextOfLatestToast());
        room.pause().stop().destroy();

        // Room 3 has chat closed, so even a logged-in user gets no input bar.
        activity = openRoom(3);
        assertEquals("聊天已关闭", ((TextView) activity.findViewById(R.id.tv_speak)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_chat_input).getVisibility());
    }

    @Test
    public void adminMutesAndKicksFromTheChat() {
        long userId = newUser("13900050005").getUserId();
        LivingRoomActivity activity = openRoom(1);
        // A mute pushed by the test server shows the reason in a dialog and replaces the input
        // prompt with the muted text.
        server.mute(1, userId, "请勿刷屏");
        settle(1000);
        assertEquals("请勿刷屏", ((TextView) dialogView(R.id.tv_msg)).getText().toString());
        assertEquals("您已被禁言", ((TextView) activity.findViewById(R.id.tv_speak)).getText().toString());
        room.pause().stop().destroy();

        userId = newUser("13900050011").getUserId();
        activity = openRoom(1);
        // A kick finishes the room and starts a screen carrying the kick message. Opening the room
        // again then finishes at once and shows the no-access message.
        server.shield(1, userId);
        settle(1000);
        assertTrue(activity.isFinishing());
        assertEquals("您已经被管理员踢出该房间", shadowOf(activity).getNextStartedActivity().getStringExtra("msg"));

        activity = openRoom(1);
        assertTrue(activity.isFinishing());
        assertEquals("您暂无该课堂的访问权限", ((TextView) next(activity).findViewById(R.id.tv_msg)).getText().toString());
    }

    // ---- subscribe to the lecturer on air ----

    @Test
    public void subscribeAndUnsubscribeTheLecturerOnAir() {
        newUser("13900050006");
        LivingRoomActivity activity = openRoom(1);
        // The first tap subscribes directly. The second asks for confirmation before
        // unsubscribing, and liveAlert on the server follows each change.
        orderButton(activity).performClick();
        settle(800);
        assertEquals("已订阅", orderButton(activity).getText().toString());
        assertEquals(1, liveAlert(1));

        orderButton(activity).performClick();
        dialogView(R.id.tv_sure).performClick();
        settle(800);
        assertEquals("订阅", orderButton(activity).getText().toString());
        assertEquals(0, liveAlert(1));
    }

    @Test
    public void subscribingWithNotificationsOffOffersTheSettings() {
        newUser("13900050007");
        // With app notifications disabled, subscribing offers a dialog whose confirm opens this
        // app's system details settings.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        LivingRoomActivity activity = openRoom(1);
        orderButton(activity).performClick();
        settle(800);
        assertEquals("您关闭了消息通知，\n开启后可接受讲师上麦的通知", ((TextView) dialogView(R.id.tv_content)).getText().toString());
        dialogView(R.id.tv_sure).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    // ---- lecturer tab ----

    @Test
    public void lecturerTabListsTheRoomsLecturersToSubscribe() {
        newUser("13900050008");
        LivingRoomActivity activity = openRoom(3);
        ((TabLayout) activity.findViewById(R.id.tab_title)).getTabAt(1).select();
        settle(500);
        RecyclerView lecturers = activity.findViewById(R.id.rv_lectyrer);
        assertTrue(visibleTexts(lecturers).containsAll(Arrays.asList("王老师", "李老师")));
        assertTrue(visibleTexts(activity.findViewById(R.id.all_vp)).contains("两位老师联合解盘。"));

        View second = lecturers.getChildAt(1);
        // Subscribing to the second lecturer in the tab changes only that row; the player's own
        // subscribe button stays unsubscribed.
        second.findViewById(R.id.tv_order).performClick();
        settle(1000);
        assertEquals("已订阅", ((TextView) lecturers.getChildAt(1).findViewById(R.id.tv_order)).getText().toString());
        assertEquals("订阅", orderButton(activity).getText().toString());

        // With activity checking on, starting an intent that no installed app handles fails, so
        // tapping the QQ button shows the install-QQ toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.iv_qq_one).performClick();
        assertEquals("请先安装最新版的QQ", ShadowToast.getTextOfLatestToast());
    }

    // ---- danmaku layer ----

    @Test
    public void danmakuLayerCoversTheScreenInFullScreen() {
        LivingRoomActivity activity = openRoom(1);
        // Full screen requests landscape. Setting the qualifiers and calling configurationChange
        // applies that rotation, after which the danmaku layer must match the full display size.
        click(activity.findViewById(R.id.pl_video), "全屏");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        room.configurationChange();
        View danmaku = activity.findViewById(R.id.danmaku_view);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals(width, danmaku.getLayoutParams().width);
        assertEquals(height, danmaku.getLayoutParams().height);

        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        room.configurationChange();
        width = activity.getResources().getDisplayMetrics().widthPixels;
        // Back in portrait the layer height is 7/16 of the screen width with integer division; a
        // 1080 px width gives 472.
        assertEquals(width * 7 / 16, danmaku.getLayoutParams().height);
    }

    // ---- in-room futures contest ----

    private static LiveVpFragment magicPage(LivingRoomActivity activity, int magic) {
        // Picks the contest page whose view exists and whose magic argument has the given number;
        // fails with an AssertionError when none matches.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveVpFragment && f.getView() != null
                    && ((RoomMagicBean.DataBean.MagicListBean) f.getArguments().getParcelable("magic")).getMagic() == magic) {
                return (LiveVpFragment) f;
            }
        }
        throw new AssertionError("no page for " + magic);
    }

    /** Expands the contest strip and taps the red order of contract 801. */
    private static void orderRed(LivingRoomActivity activity) {
        activity.findViewById(R.id.iv_expend).performClick();
        settle(300);
        // The expanded strip must list contract 801 before its page's red order button is tapped.
        assertTrue(visibleTexts(activity.findViewById(R.id.ultra_viewpage)).contains("【期货商品_801】止盈/损 10 点"));
        magicPage(activity, 801).getView().findViewById(R.id.red_order).performClick();
        settle(1500);
    }

    @Test
    public void redOrderOnAContractFromTheRoom() {
        newUser("13900050009");
        // Signing the task first is what separates this test from the next one, where the same
        // order fails for lack of coins.
        ApiClient.getInstance().taskSign(1).toBlocking().first();
        LivingRoomActivity activity = openRoom(1);
        orderRed(activity);
        assertEquals("策略No.801", ((TextView) dialogView(R.id.tv_num)).getText().toString());
        // The strategy dialog names contract 801 and shows a real entry point rather than the -/-
        // label. Collecting it selects the button and adds one item to the collected list.
        assertNotEquals("进场点位:-/-", ((TextView) dialogView(R.id.tv_entry_point)).getText().toString());
        dialogView(R.id.tv_collect).performClick();
        settle(800);
        assertTrue(dialogView(R.id.tv_collect).isSelected());
        assertEquals(1, ApiClient.getInstance().getMagicCollectPage(1, 10).toBlocking().first().getData().getData().size());

        // The orange button leads to the account dialog. After account and password are entered
        // the order succeeds, and the coin currency reported by registerCow drops to 0.
        dialogView(R.id.btn_oriange).performClick();
        settle(800);
        ((EditText) dialogView(R.id.et_account)).setText("880001");
        ((EditText) dialogView(R.id.et_psw)).setText("pw880001");
        dialogView(R.id.btn_sure).performClick();
        settle(1500);
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ApiClient.getInstance().registerCow().toBlocking().first().getData().getCurrency());
        assertEquals("用户0009", ApiClient.getInstance().getRoomOrderList().toBlocking().first().getData().get(0).getNickName());
    }

    @Test
    public void orderNeedsTermsAccountPasswordAndCoins() {
        newUser("13900050010");
        LivingRoomActivity activity = openRoom(1);
        orderRed(activity);
        ((CheckBox) dialogView(R.id.iv_select)).setChecked(false);
        dialogView(R.id.btn_oriange).performClick();
        assertEquals("请阅读条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) dialogView(R.id.iv_select)).setChecked(true);
        dialogView(R.id.btn_oriange).performClick();
        settle(800);
        dialogView(R.id.btn_sure).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialogView(R.id.et_account)).setText("880002");
        dialogView(R.id.btn_sure).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialogView(R.id.et_psw)).setText("pw880002");
        dialogView(R.id.btn_sure).performClick();
        settle(1000);
        assertEquals("牛币不足，请充值!", ShadowToast.getTextOfLatestToast());
    }
}
