/*
 * Covers the recently watched rooms screen reached from the home title bar. Rooms are marked as
 * watched by fetching them through getLivingRoom, and openFromHome then starts MainActivity and
 * follows the record button to the next activity. Rows are located by their visible text with
 * rowOf. Deletion is driven by raw touch events, either a left swipe or a held press, and each
 * deletion is checked both on screen and through the server list returned by watched. A guest with
 * no user is sent to LoginActivity.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.LiveListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Recently watched rooms ("快看记录") and deleting them. */
public class HotLiveTest extends AppTestBase {

    /**
     * Returns the index among the currently attached children, not the adapter position; callers
     * add getFirstVisiblePosition when they need the latter. Fails with an AssertionError when no
     * attached row shows the text.
     */
    private static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void swipeLeft(ListView list, View row) {
        // The gesture runs at the row's vertical centre from 10 px inside the right edge to 10 px
        // from the left. For a 480 px list the x values are 470, 336, 192 and 10.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float[] xs = {list.getWidth() - 10, list.getWidth() * 0.7f, list.getWidth() * 0.4f, 10};
        for (int i = 0; i < xs.length; i++) {
            // The first event is DOWN, the last is UP and the middle ones are MOVE, spaced 20 ms
            // apart in event time from one shared down time.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, xs[i], y, 0));
        }
    }

    private static List<Long> watched() {
        List<Long> ids = new ArrayList<>();
        // Only the first page of up to 15 entries is read, which is enough for the few rooms these
        // tests visit.
        for (LiveListBean.DataBean r : ApiClient.getInstance().getUserRoomList(1, 15).toBlocking().first().getData().getData()) {
            ids.add((long) r.getRoomId());
        }
        return ids;
    }

    private static Activity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1000);
        main.findViewById(R.id.title_record).performClick();
        // The watched-rooms screen is whichever activity the record button starts, fetched with
        // next.
        Activity hot = next(main);
        settle(1500);
        return hot;
    }

    @Test
    public void watchedRoomsListAndDeleteBySwipeOrLongPress() {
        newUser("13900040050");
        ApiClient.getInstance().getLivingRoom(3).toBlocking().first();
        ApiClient.getInstance().getLivingRoom(1).toBlocking().first();
        Activity hot = openFromHome();
        assertTrue(hot instanceof HotLiveActivity);
        ListView list = hot.findViewById(R.id.live_recycler);
        List<String> shown = visibleTexts(list);
        assertTrue(shown.contains("王老师的股市早班车"));
        assertTrue(shown.contains("期货实战直播"));
        assertTrue(shown.contains("李老师的私享课堂"));

        // Before the swipe the delete action is hidden; after it the row shows the delete text,
        // and tapping it removes room 1's entry, leaving only room 3 on the server.
        View row = list.getChildAt(rowOf(list, "王老师的股市早班车"));
        assertFalse(visibleTexts(row).contains("删除"));
        swipeLeft(list, row);
        assertTrue(visibleTexts(row).contains("删除"));
        find(row, "删除").performClick();
        settle(1000);
        assertFalse(visibleTexts(list).contains("王老师的股市早班车"));
        assertEquals(Collections.singletonList(3L), watched());

        View other = list.getChildAt(rowOf(list, "期货实战直播"));
        long t = SystemClock.uptimeMillis();
        // A long press is made by holding DOWN while about one second passes, then sending UP with
        // an event time 1000 ms after the down time. This opens the confirm dialog instead of an
        // item click.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, other.getTop() + 5, 0));
        settle(1000);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 20, other.getTop() + 5, 0));
        assertEquals("确定要删除快看记录？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        settle(1000);
        assertTrue(watched().isEmpty());
        assertFalse(visibleTexts(list).contains("期货实战直播"));
    }

    @Test
    public void tappingAWatchedRoomOpensItAndTheFooterOpensNothing() {
        newUser("13900040051");
        ApiClient.getInstance().getLivingRoom(3).toBlocking().first();
        Activity hot = openFromHome();
        ListView list = hot.findViewById(R.id.live_recycler);
        // The last adapter position is the footer. It is clicked with its child index, which is
        // its position minus the first visible position, and must start nothing.
        int footer = list.getCount() - 1;
        list.performItemClick(list.getChildAt(footer - list.getFirstVisiblePosition()), footer, 0);
        assertNull(shadowOf(hot).getNextStartedActivity());
        int row = rowOf(list, "期货实战直播");
        // A real row is clicked with its adapter position and must open room 3.
        list.performItemClick(list.getChildAt(row), list.getFirstVisiblePosition() + row, 0);
        assertEquals(3, shadowOf(hot).getNextStartedActivity().getIntExtra("ROOM_ID", 0));
    }

    @Test
    public void guestIsSentToSignIn() {
        // No user is created, so opening the screen goes straight to LoginActivity.
        Activity hot = openFromHome();
        assertEquals(LoginActivity.class.getName(), shadowOf(hot).getNextStartedActivity().getComponent().getClassName());
    }
}
