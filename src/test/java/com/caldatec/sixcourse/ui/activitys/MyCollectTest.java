/*
 * Tests MyCollectActivity's list: each kind of collected item opens its own detail screen, and
 * each row can delete its entry. Collections are added through ApiClient before the activity is
 * built. collectCount reads the server directly, so a deletion can be checked apart from the
 * screen.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** My collections, open and delete. */
public class MyCollectTest extends AppTestBase {

    /**
     * Counts only the first page of 10. The outer getData unwraps the response and the inner one
     * gives the page's list.
     */
    private static int collectCount() {
        return ApiClient.getInstance().getCollectPage(1, 10).toBlocking().first().getData().getData().size();
    }

    @Test
    public void collectionsOpenTheirDetailAndDelete() {
        newUser("13900040010");
        // Type 1 with id 301 is a news item and type 5 with id 701 is a question, as the screens
        // they open below show.
        ApiClient.getInstance().addCollect(301, 1).toBlocking().first();
        ApiClient.getInstance().addCollect(701, 5).toBlocking().first();
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        settle(1500);
        RecyclerView list = collect.findViewById(R.id.recycler_mycollect);

        row(list, "开市早知道：三大指数集体高开").performClick();
        Intent article = shadowOf(collect).getNextStartedActivity();
        assertEquals(NewsDetialActivity.class.getName(), article.getComponent().getClassName());
        // News detail gets its id as the string "301", while the question screen gets the int
        // extra liveQuestionId.
        assertEquals("301", article.getStringExtra("newsid"));
        row(list, "茅台现在的位置还能继续持有吗？").performClick();
        Intent question = shadowOf(collect).getNextStartedActivity();
        assertEquals(DisabuseDetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(701, question.getIntExtra("liveQuestionId", 0));

        row(list, "开市早知道：三大指数集体高开").findViewById(R.id.ll_delete).performClick();
        settle(1000);
        assertFalse(visibleTexts(list).contains("开市早知道：三大指数集体高开"));
        assertTrue(visibleTexts(list).contains("茅台现在的位置还能继续持有吗？"));
        // Only one of the two collections is left on the server.
        assertEquals(1, collectCount());
    }

    @Test
    public void deletingWhatIsGoneElsewhereSaysItFailed() {
        newUser("13900040011");
        int collectId = ApiClient.getInstance().addCollect(302, 1).toBlocking().first().getData();
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        settle(1500);
        // The entry is removed on the server after the list has loaded. The row stays on screen,
        // but its delete call can no longer succeed, so the app shows a toast and keeps the row.
        ApiClient.getInstance().deleteCollectData(String.valueOf(collectId)).toBlocking().first();
        RecyclerView list = collect.findViewById(R.id.recycler_mycollect);
        row(list, "央行公开市场操作净投放").findViewById(R.id.ll_delete).performClick();
        settle(1000);
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        assertTrue(visibleTexts(list).contains("央行公开市场操作净投放"));
    }
}
