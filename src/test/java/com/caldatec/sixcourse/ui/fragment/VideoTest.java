/*
 * Checks the video list on the Video tab (index 1) and the video lessons on the Class tab (index
 * 2) against server data. Each list shows only its own kind of video, playing raises the server's
 * play count, sharing goes through the share SDK, and the source link opens the live room or, for
 * a guest, the login screen. plays() reads a video's play count straight from the server so that
 * one test can compare the count before and after a play.
 */
package com.caldatec.sixcourse.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.VideoBean;
import com.caldatec.sixcourse.ui.activitys.LivingRoomActivity;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.ui.activitys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The video tab and the class tab's video lessons: list, play, share, go to the source room. */
public class VideoTest extends AppTestBase {

    /**
     * Reads only the first page of ten videos of the given type and fails if the id is not there,
     * so any video checked this way must be among the first ten.
     */
    private static int plays(int type, int videoId) {
        for (VideoBean.DataBean v : ApiClient.getInstance().getVideoPage(type, 1, 10).toBlocking().first().getData().getData()) {
            if (v.getVideoId() == videoId) {
                return v.getCount();
            }
        }
        throw new AssertionError("no video " + videoId);
    }

    @Test
    public void videoTabPlaysSharesAndLeadsToTheRoom() {
        newUser("13900040040");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup list = tab(main, 1, "视频").findViewById(R.id.recycle);
        assertTrue(visibleTexts(list).contains("K线形态精讲"));
        assertFalse(visibleTexts(list).contains("期货入门第一课"));

        int before = plays(1, 402);
        // The play control is found by its ▶ symbol; settle() gives the play report time to reach
        // the server.
        find(row(list, "K线形态精讲"), "\u25B6").performClick();
        settle(1000);
        assertEquals(before + 1, plays(1, 402));

        // The share SDK reads this property at call time, and setting it makes the WeChat client
        // count as installed, so share reports completion.
        System.setProperty("sharesdk.wechat.account", "{\"userId\":\"w1\"}");
        row(list, "K线形态精讲").findViewById(R.id.tv_share).performClick();
        settle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wechat).performClick();
        settle(500);
        assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());

        row(list, "K线形态精讲").findViewById(R.id.tv_from).performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LivingRoomActivity.class.getName(), room.getComponent().getClassName());
        // The source link opens the live room the video came from, room 1 here.
        assertEquals(1, room.getIntExtra("ROOM_ID", 0));
    }

    @Test
    public void classVideoLessonsListTheirOwnKindAndAskGuestsToSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup classTab = tab(main, 2, "课堂");
        ((RadioButton) classTab.findViewById(R.id.my_back)).setChecked(true);
        settle(1500);
        ViewGroup list = classTab.findViewById(R.id.recycle);
        assertTrue(visibleTexts(list).contains("期货入门第一课"));
        assertFalse(visibleTexts(list).contains("K线形态精讲"));
        row(list, "期货入门第一课").findViewById(R.id.tv_from).performClick();
        // A guest tapping a lesson's source link is sent to the login screen instead of a room.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharingWithoutWechatAsksToInstallIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup list = tab(main, 1, "视频").findViewById(R.id.recycle);
        row(list, "K线形态精讲").findViewById(R.id.tv_share).performClick();
        settle(500);
        // With no account property set, the share SDK reports the client as missing, and the app
        // shows this toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wechat).performClick();
        settle(500);
        assertEquals("请先安装微信或者升级到最新版", ShadowToast.getTextOfLatestToast());
    }
}
