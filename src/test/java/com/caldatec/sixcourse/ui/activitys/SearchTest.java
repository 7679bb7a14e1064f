/*
 * Runs a search and checks its result tabs and where a found room takes members and guests.
 * search() opens the screen, taps the search action and waits, and both tests then tap the same
 * room row: a signed-in user reaches the room, a guest the sign-in screen.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Search shows its result tabs; the rooms found open for members and send guests to sign in. */
public class SearchTest extends AppTestBase {

    private static SearchActivity search() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.tv_search).performClick();
        settle(1500);
        return search;
    }

    @Test
    public void searchShowsTabsAndRoomsThatOpenForMembers() {
        newUser("13900040020");
        SearchActivity search = search();
        TabLayout tabs = search.findViewById(R.id.tab_title);
        assertEquals(4, tabs.getTabCount());
        // Tab index 3 is the lecturer tab; teacher_more later switches the pager to that same
        // index.
        assertEquals("讲师", tabs.getTabAt(3).getText().toString());
        row((ViewGroup) search.findViewById(R.id.grid), "王老师的股市早班车").performClick();
        Intent room = shadowOf(search).getNextStartedActivity();
        assertEquals(LivingRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room found under this title opens with ROOM_ID 1.
        assertEquals(1, room.getIntExtra("ROOM_ID", 0));
        search.findViewById(R.id.teacher_more).performClick();
        ViewPager pages = search.findViewById(R.id.vp);
        assertEquals(3, pages.getCurrentItem());
        // The lecturer page is the pager adapter's fragment at index 3, and the first row of its
        // list opens lecture detail.
        View lecturers = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(3).getView().findViewById(R.id.recycleView);
        ((ViewGroup) lecturers).getChildAt(0).performClick();
        assertEquals(HomeLectureDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestTappingARoomIsSentToSignIn() {
        SearchActivity search = search();
        row((ViewGroup) search.findViewById(R.id.grid), "王老师的股市早班车").performClick();
        Intent login = shadowOf(search).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The intent that sends the guest to sign in carries login_tip set to true.
        assertTrue(login.getBooleanExtra("login_tip", false));
    }
}
