/*
 * Checks the class tab's room list and entering rooms. classTab picks tab 2 of the main screen and
 * returns its room list. Tapping a password room opens a code dialog, whose entry type() fills and
 * confirms, and the same dialog leads to an apply dialog for users without a code. A correct code
 * opens the room and is kept in preferences under INCODE by room id. Applying twice gets a
 * different answer the second time.
 */
package com.caldatec.sixcourse.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.ui.activitys.LivingListActivity;
import com.caldatec.sixcourse.ui.activitys.LivingRoomActivity;
import com.caldatec.sixcourse.ui.activitys.MainActivity;
import com.caldatec.sixcourse.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The class tab room list, and entering a room with a password or applying for it. */
public class ClassTest extends AppTestBase {

    /** The main screen with the class tab chosen; returns the room list. */
    private static ViewGroup classTab(MainActivity main) {
        // Tab index 2, labelled 课堂, holds the live_recycler room list.
        return tab(main, 2, "课堂").findViewById(R.id.live_recycler);
    }

    private static void type(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.tv_psw)).setText(code);
        // Each entry is confirmed with tv_sure and given time for the check to answer before the
        // toast is read.
        dialog.findViewById(R.id.tv_sure).performClick();
        settle(1000);
    }

    @Test
    public void classTabListsRoomsAndOpensOne() {
        newUser("13900040030");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup rooms = classTab(main);
        // row is called here only to look 期货实战直播 up in the list; its result is not used.
        row(rooms, "期货实战直播");
        row(rooms, "王老师的股市早班车").performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LivingRoomActivity.class.getName(), room.getComponent().getClassName());
        // 王老师的股市早班车 opens as room 1.
        assertEquals(1, room.getIntExtra("ROOM_ID", 0));
    }

    @Test
    public void roomListOfOneTypeShowsOnlyThatType() {
        // roomType is passed as the string "2"; 李老师的私享课堂 must be listed and 王老师的股市早班车 must not.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingListActivity.class).putExtra("roomType", "2");
        LivingListActivity living = Robolectric.buildActivity(LivingListActivity.class, intent).setup().get();
        settle(1500);
        ViewGroup rooms = living.findViewById(R.id.live_recycler);
        row(rooms, "李老师的私享课堂");
        assertFalse(visibleTexts(rooms).contains("王老师的股市早班车"));
    }

    @Test
    public void passwordRoomAsksForTheCodeAndChecksIt() {
        newUser("13900040031");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup rooms = classTab(main);
        row(rooms, "李老师的私享课堂").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A lone space is refused as an empty code.
        type(dialog, " ");
        assertEquals("课堂口令不能为空!", ShadowToast.getTextOfLatestToast());
        type(dialog, "1234");
        assertEquals("课堂口令错误", ShadowToast.getTextOfLatestToast());
        // A wrong code starts no activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        type(dialog, "8888");
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(2, room.getIntExtra("ROOM_ID", 0));
        // The accepted code is stored in INCODE as a JSON entry keyed by room id, here "2":"8888".
        assertTrue(((String) PreferenceUtils.getConfig("INCODE", "")).contains("\"2\":\"8888\""));
    }

    @Test
    public void applyingForTheCodeIsSentOnce() {
        newUser("13900040032");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup rooms = classTab(main);
        // The same flow runs twice: the first application is accepted, and the second is told it
        // has already applied.
        for (String answer : new String[]{"申请已提交，请等待主播回复", "您已申请过，请耐心等待主播回复"}) {
            row(rooms, "李老师的私享课堂").performClick();
            // tv_no_psw on the code dialog opens the apply dialog, which then becomes the latest
            // dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_psw).performClick();
            Dialog apply = ShadowDialog.getLatestDialog();
            assertEquals("一键申请", ((android.widget.TextView) apply.findViewById(R.id.tv_sure)).getText().toString());
            apply.findViewById(R.id.tv_sure).performClick();
            settle(1000);
            assertEquals(answer, ShadowToast.getTextOfLatestToast());
        }
    }
}
