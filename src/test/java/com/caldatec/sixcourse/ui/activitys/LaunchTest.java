/*
 * Follows app start-up from SplashActivity. On a first run splash leads to the YDActivity guide,
 * and leaving the guide by its start button or the back key opens MainActivity with its four-tab
 * navigation bar. When the YD2 config flag is already true, splash goes straight to MainActivity.
 * Each step takes the next started activity with next, after settling 1200 ms for the splash.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.views.TabStripView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Splash, the guide on a first run, then the main screen with its four tabs. */
public class LaunchTest extends AppTestBase {

    @Test
    public void firstRunLeadsThroughTheGuideToTheFourTabs() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(1200);
        Activity guide = next(splash);
        assertTrue(guide instanceof YDActivity);
        guide.findViewById(R.id.btn_start).performClick();
        Activity main = next(guide);
        assertTrue(main instanceof MainActivity);
        // The tab strip's view-holder list holds one entry per tab, so four entries means four
        // tabs.
        assertEquals(4, ((TabStripView) main.findViewById(R.id.navigateTabBar)).getmViewHolderList().size());
    }

    @Test
    public void backOnTheGuideAlsoLeadsToMainAndClosesIt() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(1200);
        Activity guide = next(splash);
        // The back key on the guide must still start MainActivity and finish the guide.
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(next(guide) instanceof MainActivity);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterRunGoesStraightToMain() {
        // With YD2 set to true before launch, the splash skips the guide.
        PreferenceUtils.putConfig("YD2", true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(1200);
        assertTrue(next(splash) instanceof MainActivity);
    }
}
