/*
 * Walks the lecturer application from the Mine tab through the form, the result screen and the
 * server's review, checking which screen each application state opens. fromMine taps the lecturer
 * row and returns whatever activity that starts, so one helper covers no application, pending,
 * refused and approved. The form is filled through AppTestBase's type helper. Photos go through
 * pick, which writes a real PNG into the pictures folder before choosing it in the album dialog.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Applying to become a lecturer, and where each state of the application leads. */
public class ApplicationLecturerTest extends AppTestBase {

    @Test
    public void appliesFromMineAndBecomesALecturerOnceApproved() throws IOException {
        long id = newUser("13900060061").getUserId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity start = fromMine(main);
        // With no application yet, the lecturer row leads to the start screen rather than the
        // form.
        assertEquals(ApplicationLecturerStartActivity.class, start.getClass());
        start.findViewById(R.id.tv_application).performClick();
        Activity form = next(start);
        settle(1000);
        type(form, R.id.et_input_name, "周明");
        type(form, R.id.et_input_tel, "13900060061");
        // Opening the address picker and confirming it without a change takes its first choice,
        // which the label must then show as 北京市东城区.
        form.findViewById(R.id.tv_choose_address).performClick();
        form.findViewById(R.id.tv_complete).performClick();
        assertEquals("北京市东城区", ((TextView) form.findViewById(R.id.tv_choose_address)).getText().toString());
        type(form, R.id.et_detail_address, "长安街1号");
        // Camera and storage permissions are granted once for the app, before the loop whose photo
        // taps rely on them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each of the four image slots gets its own file, named after its view id plus .png, so
        // the album never offers two items with the same name.
        for (int photo : new int[]{R.id.iv_handler_photo, R.id.iv_id_positive, R.id.iv_opposite, R.id.iv_cover}) {
            settle(100);
            form.findViewById(photo).performClick();
            pick(ShadowDialog.getLatestDialog(), photo + ".png");
        }
        type(form, R.id.et_input_alias, "周老师");
        type(form, R.id.et_input_self_introduction, "十年期货交易经验。");
        settle(100);
        form.findViewById(R.id.btn_complete).performClick();
        // The longer settle comes before reading the result screen that submitting starts.
        settle(3000);
        Activity result = next(form);
        assertEquals("申请提交成功", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());

        // Approval on the server side alone is enough for the next tap on the lecturer row to open
        // ImLecturerActivity and for BaseApplication to report lecturer type 1.
        server.reviewLecturer(id, true, null);
        settle(100);
        assertEquals(ImLecturerActivity.class, fromMine(main).getClass());
        assertEquals(1, BaseApplication.getLecturerType());
    }

    @Test
    public void formIsCheckedFieldByField() {
        newUser("13900060062");
        Activity form = Robolectric.buildActivity(ApplicationLecturerActivity.class).setup().get();
        settle(500);
        // Validation stops at the first gap in a fixed order (name, phone, address, then ID
        // photo), and the toast names only that gap.
        assertEquals("真实姓名不能为空", complete(form));
        type(form, R.id.et_input_name, "周明");
        assertEquals("联系电话不能为空", complete(form));
        type(form, R.id.et_input_tel, "13900060062");
        // A detail address alone does not pass the address check; the picker must still be
        // confirmed, which the next steps do.
        type(form, R.id.et_detail_address, "长安街1号");
        assertEquals("请选择您的地址", complete(form));
        settle(100);
        form.findViewById(R.id.tv_choose_address).performClick();
        form.findViewById(R.id.tv_complete).performClick();
        assertEquals("证件照不能为空", complete(form));
    }

    @Test
    public void pendingAndRefusedApplicationsShowTheirState() {
        long id = newUser("13900060063").getUserId();
        // Submitting through the API puts this user in the pending state without going through the
        // form.
        ApiClient.getInstance().addLecturerApply("周明", "周老师", "13900060063", "北京市", "北京市", "朝阳区", "一号", "h", "f", "r", "i", "讲价值投资", "1").toBlocking().first();
        HomeLectureActivity list = Robolectric.buildActivity(HomeLectureActivity.class).setup().get();
        settle(1000);
        list.findViewById(R.id.tv_application).performClick();
        settle(1000);
        assertEquals("申请提交成功", ((TextView) next(list).findViewById(R.id.tv_result)).getText().toString());

        // Refusing with a reason turns the same tap into the refused result, whose tv_msg shows
        // that reason word for word.
        server.reviewLecturer(id, false, "证件照不清晰");
        list.findViewById(R.id.tv_application).performClick();
        settle(1000);
        Activity result = next(list);
        assertEquals("审核没通过", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("证件照不清晰", ((TextView) result.findViewById(R.id.tv_msg)).getText().toString());
        result.findViewById(R.id.tv_sure).performClick();
        // From the refused result, the confirm button starts the application form again.
        assertEquals(ApplicationLecturerActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps 我是讲师 on the Mine tab and opens the screen the lecturer state leads to. */
    private static Activity fromMine(MainActivity main) {
        openMine(main).findViewById(R.id.rl_teacher).performClick();
        settle(1000);
        return next(main);
    }

    /**
     * Taps submit and returns the latest toast, which is how each validation message is read; if
     * the click raises no new toast, the earlier one comes back.
     */
    private static String complete(Activity form) {
        settle(100);
        form.findViewById(R.id.btn_complete).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Puts a new picture in the device's pictures folder and picks it in the album. */
    private static void pick(Dialog source, String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The 1200 by 900 bitmap is written as a real PNG, and try-with-resources closes the
        // stream before the album is opened.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        source.findViewById(R.id.tv_photo).performClick();
        AlertDialog album = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = album.getListView();
        // Every item whose text equals the file name is checked; if none matches, the positive
        // button is still pressed with nothing chosen.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (name.equals(items.getAdapter().getItem(i))) {
                shadowOf(items).performItemClick(i);
            }
        }
        album.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
