/*
 * Tests the home screen's QR scanner and what it does with each kind of decoded text. The first
 * test runs the real capture activity: it fakes the preview surface, feeds one generated preview
 * frame containing a QR code, then returns the capture's own result to MainActivity. The second
 * skips the camera and hands texts straight back through scanned(), checking which screen opens
 * for a guest or a signed-in user and that foreign links are refused. startMain() grants camera
 * and storage permissions before MainActivity is created.
 */
package com.caldatec.sixcourse.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.caldatec.sixcourse.AppTestBase;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.ui.activitys.InventCodeActivity;
import com.caldatec.sixcourse.ui.activitys.LivingRoomActivity;
import com.caldatec.sixcourse.ui.activitys.MainActivity;
import com.caldatec.sixcourse.ui.activitys.RegistActivity;
import com.caldatec.sixcourse.zxing.activity.CaptureActivity;
import com.caldatec.sixcourse.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/** The home screen's scanner reads a QR code and opens what it points at. */
public class QrScanTest extends AppTestBase {

    private static MainActivity startMain() {
        // Permissions are granted before the activity is built, so any check it makes at start-up
        // or on a scan sees them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1500);
        return main;
    }

    /** A camera preview frame (NV21) showing the given text as a QR code inside the scanner's frame. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The scanner's frame in preview coordinates for this preview size; taking the shorter
        // side keeps the square code inside it.
        Rect box = CameraManager.getInstance().getFramingRectInPreview(width, height);
        int side = Math.min(box.width(), box.height());
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full luminance plane of width*height bytes followed by interleaved chroma at
        // half resolution each way, hence 3/2; for example, 640×480 gives 307200 + 153600 = 460800
        // bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // 0xFF everywhere makes the picture white; only luminance bytes are darkened below.
        Arrays.fill(nv21, (byte) 0xFF);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Each dark module is written row by row at (box.top + y) * width + box.left +
                    // x; with width 640, box.top 100 and box.left 200, module (0,0) lands at
                    // 64200.
                    nv21[(box.top + y) * width + box.left + x] = 0;
                }
            }
        }
        return nv21;
    }

    /** Opens the scanner from the home title bar and hands its result back, as Android does when it finishes. */
    private static Intent scanned(MainActivity main, String text) {
        // Running pending main-looper work first lets start-up loading finish before the scan
        // button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.title_scan).performClick();
        // The intent MainActivity just started is passed back as the request it answers, with the
        // text under "qr_scan_result", the key the capture activity also uses.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 161, new Intent().putExtra("qr_scan_result", text));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void scanningARoomCodeOpensThatRoom() throws Exception {
        newUser("13900010005");
        MainActivity main = startMain();
        main.findViewById(R.id.title_scan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        ViewGroup content = capture.findViewById(android.R.id.content);
        // This takes the preview to be the first child of the first child of the content view, as
        // in the capture layout.
        SurfaceView preview = (SurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The fake holder never creates a surface itself, so each callback's surfaceCreated is
        // called by hand; the camera field read below is set by CameraManager once this has
        // happened.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.getInstance());
        // The frame is built at the camera's own preview size so that the framing rectangle and
        // the byte layout match what the preview callback expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The room id travels Base64-encoded: "3" is encoded here, and the room screen is expected
        // to receive the integer 3.
        String roomCode = server.url() + "h5/liveroom.html?roomId=" + Base64.getEncoder().encodeToString("3".getBytes(StandardCharsets.UTF_8));
        shadowOf(camera).invokePreviewCallback(frame(roomCode, size.width, size.height));
        // Decoding the frame makes the capture activity finish itself with the text as its result.
        assertTrue(capture.isFinishing());
        assertEquals(roomCode, shadowOf(capture).getResultIntent().getStringExtra("qr_scan_result"));

        // The capture's real result code and intent are returned to MainActivity, as Android would
        // when the scanner closes.
        shadowOf(main).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LivingRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(3, room.getIntExtra("ROOM_ID", 0));
    }

    @Test
    public void inviteCodesLeadToRegisterOrBindingAndOtherCodesAreRejected() {
        MainActivity main = startMain();
        // For a guest, a shared room link that carries an invite code opens registration with both
        // the code and the decoded room id "3".
        Intent shared = scanned(main, server.url() + "h5/liveroom.html?userId=B1003&roomId=" + Base64.getEncoder().encodeToString("3".getBytes(StandardCharsets.UTF_8)));
        assertEquals(RegistActivity.class.getName(), shared.getComponent().getClassName());
        assertEquals("B1003", shared.getStringExtra("inviteCode"));
        assertEquals("3", shared.getStringExtra("roomId"));

        String invite = server.url() + "h5app/register.html?invite=B1003";
        // A plain invite link also opens registration for a guest.
        Intent register = scanned(main, invite);
        assertEquals(RegistActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("B1003", register.getStringExtra("inviteCode"));

        newUser("13900010006");
        // Once signed in, the same invite opens the code-binding screen, where the code travels
        // under "code".
        Intent bind = scanned(main, invite);
        assertEquals(InventCodeActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("B1003", bind.getStringExtra("code"));

        // A link outside the test server is refused with a dialog instead of opening any screen.
        scanned(main, "https://example.org/somewhere");
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("未识别,非示例官方二维码"));
    }
}
