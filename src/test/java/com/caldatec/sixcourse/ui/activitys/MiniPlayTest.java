/*
 * Checks that leaving a playing live room hands its stream to the floating mini player, and that
 * tapping the floating window leads back to the room. leaveRoom plays the user's part from the
 * home screen up to Back in the room, then delivers the room's result to MainActivity.
 * MainActivity is then expected to start MiniPlayServer, whose recorded start miniPlayStarted
 * looks for. Each test first sets the overlay permission, which decides whether the floating
 * player or a settings prompt follows.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.servers.MiniPlayServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.List;

/** Leaving a playing room hands its stream to the floating mini player. */
public class MiniPlayTest extends AppTestBase {

    /** A signed-in user opens the first room on the home screen, its stream starts, and Back leaves it. */
    private static MainActivity leaveRoom(String phone) {
        bindChatService();
        newUser(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1500);
        ((RecyclerView) main.findViewById(R.id.grid)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The room is built from the exact intent the home screen started, so its extras are the
        // ones the grid item set.
        ActivityController<LivingRoomActivity> room = Robolectric.buildActivity(LivingRoomActivity.class, open).setup();
        settle(1500);
        // The room's video surfaces are created by hand and then given time, so the stream is
        // playing when Back is pressed.
        createSurfaces(room.get().getWindow().getDecorView());
        settle(1500);
        room.get().onBackPressed();
        assertTrue(room.get().isFinishing());
        // The result is delivered between pause and stop/destroy, the order in which a finishing
        // activity returns to the one below it.
        room.pause();
        shadowOf(main).receiveResult(open, shadowOf(room.get()).getResultCode(), shadowOf(room.get()).getResultIntent());
        room.stop().destroy();
        return main;
    }

    /** The request to start the floating player, if the app made one. */
    private static Intent miniPlayStarted(MainActivity main) {
        // The loop keeps the last matching start, so a later start wins over an earlier one; it
        // returns null when there is none.
        Intent start = null;
        for (Intent service : shadowOf(main).getAllStartedServices()) {
            if (service.getComponent().getClassName().equals(MiniPlayServer.class.getName())) {
                start = service;
            }
        }
        return start;
    }

    @Test
    public void floatingPlayerKeepsTheRoomAndATapReopensIt() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = leaveRoom("13900010003");
        Intent start = miniPlayStarted(main);
        // The recorded start is run by hand so that the service adds its floating window.
        Robolectric.buildService(MiniPlayServer.class, start).create().startCommand(0, 1);
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The floating view is taken from the window added last.
        View floating = windows.get(windows.size() - 1).findViewById(R.id.fl_root);
        // The loading indicator shows until the floating player's surface exists and has had time
        // to play.
        assertEquals(View.VISIBLE, floating.findViewById(R.id.loading).getVisibility());
        createSurfaces(floating);
        settle(300);
        assertEquals(View.GONE, floating.findViewById(R.id.loading).getVisibility());

        long t = SystemClock.uptimeMillis();
        float x = floating.getWidth() / 2f, y = floating.getHeight() / 2f;
        // Both events share one down time, and the up comes 50 ms after the down.
        floating.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // a finger shifts a little between down and up, and it is still a tap
        floating.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + 3, y + 2, 0));
        settle(500);
        // The tap reopens the room with the same room id and URL, flagged isMiniPlay, and removes
        // the floating window.
        Intent reopen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivingRoomActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(start.getIntExtra("ROOM_ID", 0), reopen.getIntExtra("ROOM_ID", -1));
        assertEquals(start.getStringExtra("URL"), reopen.getStringExtra("URL"));
        assertTrue(reopen.getBooleanExtra("isMiniPlay", false));
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(floating));

        // Clearing the recorded starts means the check below sees only what the second Back
        // triggers.
        shadowOf(main).clearStartedServices();
        ActivityController<LivingRoomActivity> room = Robolectric.buildActivity(LivingRoomActivity.class, reopen).setup();
        settle(1500);
        createSurfaces(room.get().getWindow().getDecorView());
        settle(1500);
        room.get().onBackPressed();
        // Leaving a room reopened from the mini player hands the stream to the floating player
        // again.
        assertNotNull(miniPlayStarted(main));
        room.pause().stop().destroy();
    }

    @Test
    public void withoutOverlayPermissionMainAsksForIt() {
        // Without overlay permission no floating window appears. Instead a dialog sends the user
        // to the overlay settings and closes itself.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = leaveRoom("13900010004");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(tip.getWindow().getDecorView()).contains("未开启悬浮设置"));
        click(tip.getWindow().getDecorView(), "去设置");
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertFalse(tip.isShowing());
    }
}
