/*
 * Starts MainActivity under Robolectric against the test server and checks what happens after
 * startup. It covers the popup advert dialog, the update dialog and the download the update
 * service performs, the bottom tabs, and the user reload an RxBus event triggers. It also covers
 * exiting with Back pressed twice and opening a room from a VIEW link. Dialogs are found by
 * fragment tag once startup has settled. Services the activity starts are only recorded, so the
 * tests build and run them by hand. One test runs its own local HTTP server to serve a release
 * with no Content-Length.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.net.RxBus;
import com.caldatec.sixcourse.servers.UpdateService;
import com.caldatec.sixcourse.utils.PreferenceUtils;
import com.caldatec.sixcourse.views.TabStripView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen's popup advert, update check and download, and its tabs, user refresh, exit and deep link. */
public class MainActivityTest extends AppTestBase {

    /**
     * Startup work such as the advert and update checks finishes asynchronously, so every start
     * settles before its caller looks for dialogs.
     */
    private static MainActivity startMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle(1500);
        return main;
    }

    /**
     * Returns null once the tagged dialog has been dismissed, which the advert test relies on.
     */
    private static DialogFragment dialog(MainActivity main, String tag) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void popupAdvertOpensItsWebPageOrJustCloses() {
        MainActivity main = startMain(null);
        // Tapping the image starts the banner web page with the advert's URL from the server.
        dialog(main, "AppADDialog").getDialog().findViewById(R.id.iv_ad).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerShareWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "h5/activity.html", web.getStringExtra("bannerurl"));
        // The dialog fragment is checked only after a short settle.
        settle(200);
        assertNull(dialog(main, "AppADDialog"));

        // A second start shows the advert again, and closing it with iv_cancle starts nothing.
        MainActivity again = startMain(null);
        dialog(again, "AppADDialog").getDialog().findViewById(R.id.iv_cancle).performClick();
        settle(200);
        assertNull(dialog(again, "AppADDialog"));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void olderBuildIsOfferedTheReleaseWhichDownloadsAndInstalls() throws Exception {
        // Storage is made writable up front, so only the installed version decides whether the
        // update dialog appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With the installed version code as built, no update is offered.
        assertNull(dialog(startMain(null), "AppUpdateFragmentDialog"));

        // Setting the installed versionCode to 0 makes the server's release newer, so the next
        // start offers it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.caldatec.sixcourse").versionCode = 0;
        MainActivity main = startMain(null);
        Dialog update = dialog(main, "AppUpdateFragmentDialog").getDialog();
        assertEquals("1.0版上线：课堂回放更流畅，问答更快捷", ((TextView) update.findViewById(R.id.tv_tip)).getText().toString());
        update.findViewById(R.id.btn_update).performClick();
        assertEquals("正在下载六六最新版..", ShadowToast.getTextOfLatestToast());
        // Robolectric records started services instead of running them, so the recorded intent is
        // run here by hand.
        Robolectric.buildService(UpdateService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        settle(2000);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file must match the served APK byte for byte.
        try (InputStream served = new URL(server.url() + "download/app-1.0.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        }
    }

    @Test
    public void aReleaseServedWithoutItsLengthIsReadWholeBeforeInstalling() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] release = "a release of unknown length ".repeat(100).getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back from getAddress for the URL.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", exchange -> {
            // A length of 0 makes the JDK server use chunked encoding, so the client sees no
            // Content-Length and must read until the stream ends.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(release);
            }
        });
        chunked.start();
        try {
            // startUpdate records a service start on the application, which the next line runs
            // directly.
            UpdateService.startUpdate(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + chunked.getAddress().getPort() + "/app.apk");
            Robolectric.buildService(UpdateService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
            settle(2000);
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertArrayEquals(release, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        } finally {
            // stop(0) frees the port even when an assertion above fails.
            chunked.stop(0);
        }
    }

    @Test
    public void tabsSwitchAndUserIsReloadedAfterARoomCode() {
        newUser("13900010001");
        MainActivity main = startMain(null);
        TabStripView tabs = main.findViewById(R.id.navigateTabBar);
        // Child 3 is the tab whose fragment is tagged 我的. Showing it hides the home fragment
        // rather than removing it.
        tabs.getChildAt(3).performClick();
        settle(500);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("我的");
        assertTrue(mine.isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页").isHidden());

        // The invitation code is added on the server without the app's knowledge, so only a reload
        // can pick it up.
        ApiClient.getInstance().addInvitationCode(2, "8888").toBlocking().first();
        // Posting Main_User_SUCCESS makes the main screen fetch the user again. The new code must
        // land both in the INCODE preference and on the current user, as JSON keyed by 2.
        RxBus.getInstance().post("Main_User_SUCCESS", null);
        settle(1000);
        assertEquals("{\"2\":\"8888\"}", PreferenceUtils.getConfig("INCODE", ""));
        assertEquals("{\"2\":\"8888\"}", BaseApplication.getCurrentUser().getInvitationNewCode());
    }

    @Test
    public void backTwiceExitsAndALinkOpensItsRoom() {
        MainActivity main = startMain(null);
        // The first Back only warns; the second, with no time advanced between them, must finish
        // the screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());

        // The id query parameter of a live link becomes the ROOM_ID extra of the room started at
        // launch.
        MainActivity linked = startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.lessons.example/live?id=3")));
        Intent room = shadowOf(linked).getNextStartedActivity();
        assertEquals(LivingRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(3, room.getIntExtra("ROOM_ID", 0));
    }
}
