/*
 * Tests the advert screen shown at launch. openAdvert first runs MainActivity so it can cache the
 * server's start banner, then launches SplashActivity and expects its next screen to be
 * ADActivity. One test taps the image and expects the news page followed by MainActivity. The
 * other checks that skipping, or waiting out the countdown, opens MainActivity exactly once.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start banner the main screen cached is shown by the splash on the next run. */
public class ADActivityTest extends AppTestBase {

    /** A first main screen caches the server's start banner; the next launch goes splash -> advert. */
    private static Activity openAdvert() {
        PreferenceUtils.putConfig("YD2", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The wait gives the main screen time to fetch and cache the banner before the splash
        // looks for it.
        settle(1500);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash needs this time to request its next screen before next() reads it.
        settle(1200);
        Activity ad = next(splash);
        assertTrue(ad instanceof ADActivity);
        return ad;
    }

    @Test
    public void tappingTheAdvertOpensItsNewsAboveMain() {
        Activity ad = openAdvert();
        ImageView image = ad.findViewById(R.id.iv_ad);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        // The label must read 跳过(n) with n from 1 to 5, meaning the countdown has started but not
        // run out.
        assertTrue(((TextView) ad.findViewById(R.id.jump)).getText().toString().matches("跳过\\([1-5]\\)"));
        image.performClick();
        Intent news = shadowOf(ad).getNextStartedActivity();
        assertEquals(NewsDetialActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("301", news.getStringExtra("newsid"));
        assertEquals("每日财经要闻", news.getStringExtra("shareSubTitle"));
        assertEquals(System.getProperty("sixcourse.api.url") + "img/banner1.png", news.getStringExtra("sharePic"));
        // One tap starts two activities in order, the news page and then MainActivity, and the
        // advert finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void skipAndCountdownEachOpenMainOnce() {
        Activity ad = openAdvert();
        ad.findViewById(R.id.jump).performClick();
        // 5.5 s outlasts the countdown, so if the timer still fired after the skip, a second
        // MainActivity start would appear below.
        settle(5500);
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        // An empty queue proves that skipping opened MainActivity only once.
        assertNull(shadowOf(ad).getNextStartedActivity());

        Activity waited = openAdvert();
        settle(5500);
        // Left alone, the countdown reaches 跳过(0) and then opens MainActivity by itself.
        assertEquals("跳过(0)", ((TextView) waited.findViewById(R.id.jump)).getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(waited).getNextStartedActivity().getComponent().getClassName());
        assertTrue(waited.isFinishing());
    }
}
