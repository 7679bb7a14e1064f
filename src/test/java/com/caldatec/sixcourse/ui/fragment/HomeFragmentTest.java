/*
 * Tests the Home tab of the main screen. home() builds MainActivity and waits for the tab's
 * content. The tests then read visible texts, tap menu entries, feed rows and tabs, and check the
 * screens started, the dialogs and the toasts. The gift sign-in tests move the server's day to a
 * Wednesday and keep the shift in dayShift so the after hook can undo it. Play counts, the coin
 * balance and the banner position are read around an action to see what it changed.
 */
package com.caldatec.sixcourse.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.net.RxBus;
import com.caldatec.sixcourse.ui.activitys.BannerShareWebActivity;
import com.caldatec.sixcourse.ui.activitys.CapacityStockActivity;
import com.caldatec.sixcourse.ui.activitys.LivingRoomActivity;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.ui.activitys.MainActivity;
import com.caldatec.sixcourse.ui.activitys.MissionRewardsActivity;
import com.caldatec.sixcourse.ui.activitys.StudyWebActivity;
import com.caldatec.sixcourse.views.dialog.SignDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** The Home tab: feed, headline/video tabs, menu modules, weekly gift sign-in, stock strip. */
public class HomeFragmentTest extends AppTestBase {

    /**
     * Holds the days toWednesday moved the server; JUnit makes a new instance per test, so it is 0
     * where toWednesday is never called and the after hook then moves nothing.
     */
    private int dayShift;

    @After
    public void restoreServerDay() {
        server.passDays(-dayShift);
    }

    @Test
    public void feedShowsServerContentAndOpensARoom() {
        // No user is created here, so the feed is checked as a guest sees it.
        MainActivity main = home();
        List<String> texts = visibleTexts(main.findViewById(R.id.scrollView));
        assertTrue(texts.containsAll(List.of("任务中心", "猜涨跌", "王老师的股市早班车", "贵州茅台", "开市早知道：三大指数集体高开")));
        click(main.findViewById(R.id.grid), "期货实战直播");
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LivingRoomActivity.class.getName(), room.getComponent().getClassName());
        // 期货实战直播 opens as room 3.
        assertEquals(3, room.getIntExtra("ROOM_ID", 0));
    }

    @Test
    public void bannerStopsTurningWhenHomeClosesBehindAnotherScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle(2500);
        ViewPager banner = main.get().findViewById(R.id.viewpager);
        // The activity is paused before REFRESH_LIVE is posted, then stopped and destroyed; the
        // banner page read after destroy must stay the same a second later.
        main.pause();
        RxBus.getInstance().post("REFRESH_LIVE", null);
        settle(1500);
        main.stop().destroy();
        int shown = banner.getCurrentItem();
        settle(1000);
        assertEquals(shown, banner.getCurrentItem());
    }

    @Test
    public void videoTabCountsPlaysAndSharesAndHeadlineTabPages() {
        MainActivity main = home();
        main.findViewById(R.id.rb_video).performClick();
        settle(1000);
        View list = main.findViewById(R.id.hd_rv);
        assertTrue(visibleTexts(list).contains("三分钟看懂市盈率"));
        // The play count is read before playing, so the final check can expect exactly one more.
        int plays = plays(list);
        click(list, "▶");
        settle(500);
        click(list, "分享");
        settle(300);
        HomeFragment fragment = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("首页");
        // The share button adds a child fragment tagged SharePanel to the fragment tagged 首页.
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("SharePanel"));
        main.findViewById(R.id.rb_hd).performClick();
        settle(1000);
        assertTrue(visibleTexts(list).contains("原油库存意外下降"));
        main.findViewById(R.id.rb_video).performClick();
        settle(1000);
        // After the headline tab and back, the video list must show the count raised by one.
        assertEquals(plays + 1, plays(list));
    }

    private static int plays(View list) {
        for (String text : visibleTexts(list)) {
            if (text.startsWith("观看次数:")) {
                // The prefix 观看次数: is five characters long, so 观看次数:120 parses to 120.
                return Integer.parseInt(text.substring(5));
            }
        }
        throw new AssertionError("no play count shown");
    }

    @Test
    public void menuModulesOpenTheirPages() {
        newUser("13900030001");
        MainActivity main = home();
        View menu = main.findViewById(R.id.vp_menu);
        click(menu, "兑换商城");
        settle(800);
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(StudyWebActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getStringExtra("url").matches("http://127\\.0\\.0\\.1:\\d+/h5/credit\\.html"));
        assertEquals("兑换商城", shop.getStringExtra("title"));
        click(menu, "猜涨跌");
        assertEquals(CapacityStockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(menu, "任务中心");
        assertEquals(MissionRewardsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(menu, "邀请好友");
        Intent invite = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerShareWebActivity.class.getName(), invite.getComponent().getClassName());
        assertTrue(invite.getStringExtra("bannerurl").endsWith("/h5app/invite2.html"));
    }

    @Test
    public void menuModulesAskGuestsToLogIn() {
        MainActivity main = home();
        // Each of these three modules sends a guest to sign-in, and the module name serves as the
        // assertion message; 猜涨跌 is not among them.
        for (String module : new String[]{"任务中心", "兑换商城", "邀请好友"}) {
            click(main.findViewById(R.id.vp_menu), module);
            assertEquals(module, LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void giftSignInSignsTodayOnceThenOffersContact() {
        toWednesday();
        newUser("13900030002");
        MainActivity main = home();
        SignDialog sign = signDialog();
        // On the server's Wednesday the dialog preselects radio3 as today.
        assertTrue(((RadioButton) sign.findViewById(R.id.radio3)).isChecked());
        assertTrue(((TextView) sign.findViewById(R.id.tv)).getText().toString().startsWith("奖品："));
        sign.findViewById(R.id.bt).performClick();
        settle(800);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        sign.dismiss();
        // After today is signed, reopening the dialog with iv offers contact instead, and that
        // button opens a mqqwpa chat link.
        main.findViewById(R.id.iv).performClick();
        settle(800);
        sign = signDialog();
        assertEquals("联系客服", ((TextView) sign.findViewById(R.id.bt)).getText().toString());
        sign.findViewById(R.id.bt).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("mqqwpa://im/chat"));
    }

    @Test
    public void giftSignInRefusesOtherDaysAndGuests() {
        toWednesday();
        newUser("13900030003");
        MainActivity main = home();
        SignDialog sign = signDialog();
        // radio5 is a day after Wednesday and radio1 one before it, and each is refused with its
        // own toast.
        sign.findViewById(R.id.radio5).performClick();
        sign.findViewById(R.id.bt).performClick();
        settle(800);
        assertEquals("只能签到当天", ShadowToast.getTextOfLatestToast());
        sign.findViewById(R.id.radio1).performClick();
        sign.findViewById(R.id.bt).performClick();
        assertEquals("已过期", ShadowToast.getTextOfLatestToast());
        // With the current user cleared, the button sends to sign-in and closes the dialog.
        BaseApplication.setCurrentUser(null);
        sign.findViewById(R.id.bt).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!sign.isShowing());
    }

    @Test
    public void stockStripShowsTheChangeAndGuessSpendsCoins() {
        newUser("13900030004");
        // taskSign(1) runs for this user before Home loads.
        ApiClient.getInstance().taskSign(1).toBlocking().first();
        MainActivity main = home();
        HomeFragment fragment = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("首页");
        RecyclerView strip = main.findViewById(R.id.ai_grid);
        // The strip shows +0.74 for its first stock and -0.97 once the second is scrolled into
        // view.
        assertTrue(visibleTexts(strip).contains("+0.74"));
        strip.scrollToPosition(1);
        settle(300);
        assertTrue(visibleTexts(strip).contains("-0.97"));
        strip.scrollToPosition(0);
        settle(300);
        click(main.findViewById(R.id.ai_grid), "贵州茅台");
        settle(800);
        DialogFragment guess = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("CapacityDialog");
        assertTrue(visibleTexts(guess.getDialog().getWindow().getDecorView()).containsAll(List.of("贵州茅台 600519", "猜涨(10牛币)", "奖励:20牛币")));
        // The up guess is labelled at 10 coins, and after it the balance must read 0.
        guess.getDialog().findViewById(R.id.btn_up).performClick();
        settle(800);
        assertEquals("竞猜成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, balance());
    }

    /** MainActivity as the splash screen starts it, with the Home tab loaded. */
    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(2500);
        return main;
    }

    private static SignDialog signDialog() {
        // A test may dismiss one SignDialog and open another, so only the one still showing is
        // returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SignDialog && d.isShowing()) {
                return (SignDialog) d;
            }
        }
        throw new AssertionError("no sign-in dialog shown");
    }

    /** Moves the server's day to Wednesday, so that the week has days before and after it. */
    private void toWednesday() {
        // Calendar days run from 1 for Sunday to 7 for Saturday with Wednesday as 4, so a Saturday
        // gives -3 and a Sunday +3, and the shift stays inside the same Sunday-first week.
        dayShift = Calendar.WEDNESDAY - Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        server.passDays(dayShift);
    }
}
