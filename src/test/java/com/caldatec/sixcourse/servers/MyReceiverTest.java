/*
 * Checks where a tapped push notification leads. The test broadcasts the push service's opened
 * action with JSON extras, then reads the activity the app asked to start. messageType 2 opens a
 * room, or the login screen for a guest. Type 4 opens a question. Type 5 chooses its screen by
 * requestType.
 */
package com.caldatec.sixcourse.servers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.ui.activitys.BannerShareWebActivity;
import com.caldatec.sixcourse.ui.activitys.DisabuseDetailActivity;
import com.caldatec.sixcourse.ui.activitys.LivingRoomActivity;
import com.caldatec.sixcourse.ui.activitys.LoginActivity;
import com.caldatec.sixcourse.ui.activitys.NewsDetialActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** The user opens a push notification; the push service's broadcast reaches MyReceiver. */
public class MyReceiverTest extends AppTestBase {

    /** What the push service broadcasts when the user taps a notification, and what that opened. */
    private static Intent open(String extras) {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extras);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Idling the main looper delivers the broadcast to the receiver before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void roomPushOpensTheRoomForAUserAndLoginForAGuest() {
        // With no user signed in, the room push is expected to lead to login instead.
        assertEquals(LoginActivity.class.getName(), open("{\"messageType\":2,\"roomId\":3}").getComponent().getClassName());
        // newUser stores the token and the current user, after which the same push opens the room
        // itself.
        newUser("13900010002");
        Intent room = open("{\"messageType\":2,\"roomId\":3}");
        assertEquals(LivingRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(3, room.getIntExtra("ROOM_ID", 0));
    }

    @Test
    public void otherPushesOpenTheirPages() {
        Intent question = open("{\"messageType\":4,\"interactionType\":0,\"interactionId\":701}");
        assertEquals(DisabuseDetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(701, question.getIntExtra("liveQuestionId", 0));
        Intent news = open("{\"messageType\":5,\"requestType\":2,\"requestId\":301}");
        assertEquals(NewsDetialActivity.class.getName(), news.getComponent().getClassName());
        // The news id is expected as a string extra, while the room and question ids are read as
        // ints.
        assertEquals("301", news.getStringExtra("newsid"));
        Intent answer = open("{\"messageType\":5,\"requestType\":6,\"requestId\":703}");
        assertEquals(DisabuseDetailActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(2, answer.getIntExtra("type", 0));
        // A requestType 0 push carries a url, which is expected to reach the web page unchanged
        // under bannerurl.
        Intent web = open("{\"messageType\":5,\"requestType\":0,\"url\":\"" + server.url() + "h5/activity.html\"}");
        assertEquals(BannerShareWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "h5/activity.html", web.getStringExtra("bannerurl"));
    }
}
