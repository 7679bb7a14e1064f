/*
 * Checks the Q&A community list and its ask menu, hosted in a plain activity. A question added
 * through ApiClient must head the list and open its detail with its type and id. The title ask
 * button sends guests to sign in and shows members a menu with only the ask entry. For the
 * lecturer account the menu also shows the viewpoint entry.
 */
package com.caldatec.sixcourse.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.ui.activitys.AskQuestionsActivity;
import com.caldatec.sixcourse.ui.activitys.DisabuseDetailActivity;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.ui.activitys.PostOpinionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Q&A community list (questions and viewpoints) and its ask / viewpoint menu. */
public class AllDisabuseFragmentTest extends AppTestBase {

    @Test
    public void listsQuestionsAndViewpointsAndOpensTheirDetail() {
        newUser("13900060001");
        // The question is added before the list is built, so it is the first row, and its type 2
        // comes back on the detail intent.
        ApiClient.getInstance().addQuestion(2, "社区列表里的新提问", -1L, 0L, null, 0, "r").toBlocking().first();
        AppCompatActivity host = host();
        ListView list = host.findViewById(R.id.strategy_recycle);
        assertEquals("社区列表里的新提问", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertTrue(visibleTexts(list).contains("本周关注消费板块的修复行情。"));

        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DisabuseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("type", -1));
        // The id is only checked to be positive, since the server assigns it.
        assertTrue(detail.getIntExtra("liveQuestionId", 0) > 0);
    }

    @Test
    public void askMenuOffersViewpointsOnlyToApprovedLecturers() {
        AppCompatActivity host = host();
        host.findViewById(R.id.title_ask).performClick();
        // With no one signed in, the ask button goes straight to sign-in.
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        newUser("13900060002");
        settle(300);
        host.findViewById(R.id.title_ask).performClick();
        settle(1000);
        // For an ordinary member the menu overlay bg shows while the viewpoint entry tv_point
        // stays gone.
        assertEquals(View.VISIBLE, host.findViewById(R.id.bg).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.tv_point).getVisibility());
        host.findViewById(R.id.tv_ask).performClick();
        assertEquals(AskQuestionsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Choosing an entry also closes the overlay.
        assertEquals(View.GONE, host.findViewById(R.id.bg).getVisibility());

        loginAs("13800000001", "lecturer1");
        settle(300);
        host.findViewById(R.id.title_ask).performClick();
        settle(1000);
        // For the lecturer account tv_point is visible and opens the viewpoint editor.
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_point).getVisibility());
        host.findViewById(R.id.tv_point).performClick();
        assertEquals(PostOpinionActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The list has no host screen in the app: it is shown in a plain activity. */
    private static AppCompatActivity host() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist before the wait for its
        // data.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AllDisabuseFragment()).commitNow();
        settle(1500);
        return host;
    }
}
