/*
 * Checks PostOpinionActivity in two cases: a lecturer posting text with a picture chosen from an
 * album dialog, and a plain user being refused. The successful post is checked on the server
 * through the newest viewpoint's content and an image URL under the test server's upload path.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.QuestionBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** A lecturer posts a viewpoint with a picture. */
public class PostOpinionTest extends AppTestBase {

    @Test
    public void lecturerPostsAViewpointWithAPicture() throws IOException {
        newLecturer("13900060021");
        picture("opinion.png");
        PostOpinionActivity post = Robolectric.buildActivity(PostOpinionActivity.class).setup().get();
        settle(1000);
        ((EditText) post.findViewById(R.id.et_problem)).setText("下周看好黄金的走势。");
        // Camera and storage permissions are granted first, so tapping the picture slot can go on
        // to the photo choice and the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        post.findViewById(R.id.iv_pic_one).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        AlertDialog album = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = album.getListView();
        // Every album item equal to the file name is clicked. The positive button then confirms
        // the choice.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("opinion.png".equals(items.getAdapter().getItem(i))) {
                shadowOf(items).performItemClick(i);
            }
        }
        album.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(300);
        post.findViewById(R.id.tv_sure).performClick();
        // The longer wait covers the picture upload and the post.
        settle(3000);

        assertTrue(post.isFinishing());
        // A successful post closes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        // Viewpoint page "0" is read through ApiClient, and its first entry is taken as the new
        // post.
        QuestionBean.DataBean mine = ApiClient.getInstance().getInteractionPage(1, "0", 1, 15).toBlocking().first().getData().getData().get(0);
        assertEquals("下周看好黄金的走势。", mine.getContent());
        assertTrue(ApiClient.getInstance().getInteractionDetail(mine.getInteractionId()).toBlocking().first().getData()
                .getQuestionImage().startsWith(server.url() + "upload"));
    }

    @Test
    public void onlyLecturersMayPost() {
        newUser("13900060022");
        PostOpinionActivity post = Robolectric.buildActivity(PostOpinionActivity.class).setup().get();
        settle(1000);
        ((EditText) post.findViewById(R.id.et_problem)).setText("不是讲师也想发观点");
        // No picture is chosen here. The lecturer check refuses the post with a toast, and the
        // screen stays open.
        post.findViewById(R.id.tv_sure).performClick();
        settle(1000);
        assertEquals("您尚未开通讲师权限", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
    }
}
