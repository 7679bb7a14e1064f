/*
 * Checks four list screens against the test server: HeadLinesActivity with the tag tabs of
 * TopLineFragment, JournalActivity, the NewsActivity message centre, and CalendarActivity. Most
 * tests build the activity and let its load settle. They then read its texts, tap rows by title
 * and inspect the intent that was started. The message tests prepare notices through ApiClient and
 * switch users before opening the centre.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.ui.fragment.TopLineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Headlines by tag, the journal list, the message centre and the financial calendar. */
public class NewsListsTest extends AppTestBase {

    @Test
    public void headlinesListOpensTheArticle() {
        HeadLinesActivity headlines = Robolectric.buildActivity(HeadLinesActivity.class).setup().get();
        settle(1500);
        assertTrue(texts(headlines).contains("开市早知道：三大指数集体高开"));
        // The magazine issue appears only in the journal list, so its absence shows that the
        // headlines list leaves magazines out.
        assertFalse(texts(headlines).contains("财经周刊第12期"));
        row((RecyclerView) headlines.findViewById(R.id.recycleView), "开市早知道：三大指数集体高开").performClick();
        Intent article = shadowOf(headlines).getNextStartedActivity();
        assertEquals(NewsDetialActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("301", article.getStringExtra("newsid"));
    }

    @Test
    public void headlineTabsFilterByTag() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The fragment is hosted in a plain AppCompatActivity. commitNow attaches it at once, so
        // its views exist before settle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TopLineFragment()).commitNow();
        settle(2000);
        TabLayout tabs = host.findViewById(R.id.tab_title);
        // Four tabs are expected, the third one (index 2) being futures.
        assertEquals(4, tabs.getTabCount());
        assertEquals("期货", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        settle(1500);
        ViewPager pages = host.findViewById(R.id.all_vp);
        // The texts come from the fragment the state adapter returns for the current page, so only
        // the selected tag's list is checked.
        List<String> shown = visibleTexts(((FragmentStatePagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView());
        assertTrue(shown.contains("螺纹钢期货夜盘震荡走强"));
        assertFalse(shown.contains("开市早知道：三大指数集体高开"));
    }

    @Test
    public void journalListShowsMagazinesOnly() {
        JournalActivity journal = Robolectric.buildActivity(JournalActivity.class).setup().get();
        settle(1500);
        List<String> shown = texts(journal);
        assertTrue(shown.contains("财经周刊第12期"));
        assertFalse(shown.contains("开市早知道：三大指数集体高开"));
        RecyclerView list = journal.findViewById(R.id.recycleView);
        // Each row gets space below it and none to its right.
        assertTrue(list.getLayoutManager().getBottomDecorationHeight(list.getChildAt(0)) > 0);
        assertEquals(0, list.getLayoutManager().getRightDecorationWidth(list.getChildAt(0)));
        row(list, "财经周刊第12期").performClick();
        // The issue opens with newsid "321" as a string extra.
        assertEquals("321", shadowOf(journal).getNextStartedActivity().getStringExtra("newsid"));
    }

    @Test
    public void messageCentreListsNoticesAndOpensTheRoomOfAnApplication() {
        newUser("13900040001");
        // The application for room 2 is made as the new user. The centre is then opened as the
        // lecturer account, which sees the notice.
        ApiClient.getInstance().addApplicationRoomCode(2L, "reg-13900040001").toBlocking().first();
        loginAs("13800000002", "lecturer2");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        settle(1500);
        List<String> shown = texts(news);
        assertTrue(shown.contains("新课上线"));
        row((RecyclerView) news.findViewById(R.id.recycleView), "口令申请").performClick();
        Intent room = shadowOf(news).getNextStartedActivity();
        assertEquals(LivingRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room id travels as an int extra.
        assertEquals(2, room.getIntExtra("ROOM_ID", 0));
    }

    @Test
    public void messagesWithoutTheirQqOrRoomSayWhy() {
        // This fresh user's list holds notices whose anchor or room cannot be reached. Each tap
        // shows a dialog with the reason instead of starting anything.
        newUser("13900040002");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        settle(1500);
        RecyclerView list = news.findViewById(R.id.recycleView);
        row(list, "主播答疑").performClick();
        assertEquals("主播暂时不在，请稍等", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        row(list, "停播通知").performClick();
        assertEquals("直播间已删除", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        // Neither tap started an activity.
        assertEquals(null, shadowOf(news).getNextStartedActivity());
    }

    @Test
    public void calendarShowsTodaysFiguresAndEmptyDays() {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        settle(1500);
        assertTrue(texts(calendar).contains("中国一季度GDP年率"));
        // a swipe to the right shows the week before, with today's weekday selected
        long t = SystemClock.uptimeMillis();
        // All three events share one down time. x goes from 100 through 300 to 500 at a fixed y of
        // 100, 20 ms apart, which makes a 400 px horizontal move.
        calendar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        calendar.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 100, 0));
        calendar.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 500, 100, 0));
        settle(1500);
        // The chosen day of the earlier week has no figures, so the empty image shows and today's
        // item is gone.
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.iv_empty).getVisibility());
        assertFalse(texts(calendar).contains("中国一季度GDP年率"));
    }
}
