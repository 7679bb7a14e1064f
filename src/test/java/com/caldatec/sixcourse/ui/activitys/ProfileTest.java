/*
 * Exercises MyPersonalInfoActivity and the screens it opens: avatar from the gallery or the camera
 * through a crop step, nickname, sex, birthday and invite code. Activity results are fed back by
 * hand through Robolectric's shadow, so each step takes the intent the app started and answers it.
 * Each change is checked on screen or in BaseApplication's current user, and on the server through
 * refreshUserInfo.
 */
package com.caldatec.sixcourse.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.imageio.ImageIO;

/** Avatar, nickname, sex and birthday, and filling in an invite code. */
public class ProfileTest extends AppTestBase {

    @Test
    public void changesTheAvatarWithAGalleryPictureOrACameraPhoto() throws Exception {
        UserBean user = newUser("13900020201");
        // the app keeps its camera folder from its first start (AppConfig), on the device's one storage
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConfig.cameraDir).getParentFile().getParentFile().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A gallery image is a MediaStore row whose DATA column gives a file path. A real 400x300
        // JPEG is written there so the app can decode actual pixels from the returned uri.
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "p20201.jpg");
        picture.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File file = new File(c.getString(0));
            // mkdirs makes sure the folder for that path exists before the image is written.
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file);
        }
        MyPersonalInfoActivity info = Robolectric.buildActivity(MyPersonalInfoActivity.class).setup().get();
        click(info, R.id.rl_header_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        // The gallery pick answers with the inserted uri as its data.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        String fromGallery = cropAndUpload(info, user);

        click(info, R.id.rl_header_pic);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        // The app supplies an EXTRA_OUTPUT uri for the camera. The test writes a 300x400 JPEG into
        // it and returns RESULT_OK with no data.
        try (OutputStream out = info.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        // The second upload must give a URL different from the first.
        assertNotEquals(fromGallery, cropAndUpload(info, user));
    }

    /** Answers the crop screen that the app opens, then checks the avatar that the server holds. */
    private static String cropAndUpload(Activity info, UserBean user) throws Exception {
        // The app's next request must be the crop action on a content uri. It is answered with a
        // 200x200 bitmap in the data extra.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals("content", crop.getData().getScheme());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // The longer wait covers the upload.
        settle(3000);
        String icon = BaseApplication.getCurrentUser().getIcon();
        // The icon URL must lie under the server's upload/ path and contain the user id followed
        // by an underscore. The URL doubles as the failure message.
        assertTrue(icon, icon.startsWith(server.url() + "upload/") && icon.contains("/" + user.getUserId() + "_"));
        assertEquals(icon, ApiClient.getInstance().refreshUserInfo().toBlocking().first().getData().getIcon());
        // A real HTTP request to the test server confirms that the uploaded file can be fetched.
        assertEquals(200, ((HttpURLConnection) new URL(icon).openConnection()).getResponseCode());
        return icon;
    }

    @Test
    public void changesNicknameSexAndBirthday() {
        newUser("13900020202");
        MyPersonalInfoActivity info = Robolectric.buildActivity(MyPersonalInfoActivity.class).setup().get();
        click(info, R.id.ll_nick);
        // This is the nickname screen, and its title bar's third child is the save button.
        Activity nick = next(info);
        ((EditText) nick.findViewById(R.id.edt_nick)).setText("小明同学");
        ((ViewGroup) nick.findViewById(R.id.title)).getChildAt(2).performClick();
        settle(800);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(nick.isFinishing());
        click(info, R.id.ll_sex);
        // Choosing women is saved as sex "0", as the server check below shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_women).performClick();
        settle(800);
        click(info, R.id.ll_brith);
        // The birthday picker opens on today's date, and it is confirmed without changes.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        settle(800);
        UserBean held = ApiClient.getInstance().refreshUserInfo().toBlocking().first().getData();
        assertEquals("小明同学", held.getNickName());
        assertEquals("0", held.getSex());
        assertEquals(today, held.getBirthday());
        // A new activity reads the saved values back and shows them, with sex shown as the women
        // label.
        Activity again = Robolectric.buildActivity(MyPersonalInfoActivity.class).setup().get();
        assertTrue(visibleTexts(again.getWindow().getDecorView()).containsAll(Arrays.asList("小明同学", "女", today)));
    }

    @Test
    public void nicknameMustBeFourToTwentyChars() {
        newUser("13900020203");
        NickSettingActivity nick = Robolectric.buildActivity(NickSettingActivity.class).setup().get();
        // The three cases are empty text, 3 characters, and eleven Chinese characters, and the
        // length rule rejects the last two. Each toast is read right after the click.
        for (String[] c : new String[][]{{"", "请输入昵称"}, {"abc", "昵称长度为4-20个字符"}, {"一二三四五六七八九十一", "昵称长度为4-20个字符"}}) {
            ((EditText) nick.findViewById(R.id.edt_nick)).setText(c[0]);
            ((ViewGroup) nick.findViewById(R.id.title)).getChildAt(2).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Invalid names leave the screen open.
        assertFalse(nick.isFinishing());
    }

    @Test
    public void fillsInAnInviteCodeOnce() {
        newUser("13900020204");
        MyPersonalInfoActivity info = Robolectric.buildActivity(MyPersonalInfoActivity.class).setup().get();
        assertEquals("补填邀请码", ((TextView) info.findViewById(R.id.tv_inventCode)).getText().toString());
        click(info, R.id.ll_inventCode);
        Activity invite = next(info);
        // The cases run in order on the same screen: empty, an unknown code, then a valid one that
        // succeeds and closes the screen.
        for (String[] c : new String[][]{{"", "请输入邀请码"}, {"NOPE1", "邀请码不存在"}, {"B1003", "修改成功"}}) {
            ((EditText) invite.findViewById(R.id.edt_nick)).setText(c[0]);
            ((ViewGroup) invite.findViewById(R.id.title)).getChildAt(2).performClick();
            settle(800);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(invite.isFinishing());
        // The code is kept both in the local current user and on the server.
        assertEquals("B1003", BaseApplication.getCurrentUser().getCode());
        assertEquals("B1003", ApiClient.getInstance().refreshUserInfo().toBlocking().first().getData().getCode());
        click(info, R.id.ll_inventCode);
        // Once a code is filled in, the row no longer opens the invite screen, so a code can be
        // entered only once.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }
}
