/*
 * Scans a QR code: a SurfaceView shows the camera preview under a ViewfinderView, and once the
 * surface exists the shared CameraManager opens the camera and asks for one preview frame at a
 * time. Each frame comes back to onPreviewFrame, which decodes only the framing-rect part of the
 * luminance data with a QR-only reader. A miss redraws the viewfinder and asks for the next frame;
 * a hit stops scanning and finishes with the text as the result. The scanning flag is the shared
 * switch: surface loss and onPause clear it and close the camera, and onResume reopens it through
 * surfaceCreated while a holder is still kept.
 */
package com.caldatec.sixcourse.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.caldatec.sixcourse.zxing.camera.CameraManager;
import com.caldatec.sixcourse.zxing.view.ResultPointForwarder;
import com.caldatec.sixcourse.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描：相机预览加扫描框，逐帧解码扫描框内的图像，扫到后以结果码 161 返回，
 * 扫描内容放在 "qr_scan_result"。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Passed to setResult on a successful scan, so the caller sees 161 as the result code, not
     * RESULT_OK.
     */
    public static final int RESULT_CODE_QR_SCAN = 161;
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";

    private ViewfinderView viewfinderView;
    private MultiFormatReader reader;
    /**
     * True only between a successful camera open and the first decoded frame, a pause or surface
     * loss; frames that arrive while it is false are dropped.
     */
    private boolean scanning;
    /**
     * Kept so onResume can reopen the camera on the same surface; cleared when the surface is
     * destroyed.
     */
    private SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        root.addView(surfaceView);
        viewfinderView = new ViewfinderView(this, null);
        root.addView(viewfinderView);
        setContentView(root);
        surfaceView.getHolder().addCallback(this);

        // Limiting formats to QR_CODE keeps each decode attempt to one format, and the
        // result-point callback hands found points to a ResultPointForwarder built on the
        // viewfinder.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointForwarder(viewfinderView));
        // One reader is reused for every frame; decode resets it after each attempt.
        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // Any failure opening the camera, including a runtime error from the platform, shows a
        // toast and closes the screen before the frame loop starts.
        try {
            CameraManager.getInstance().openDriver(holder);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        scanning = true;
        // Starts the one-shot frame loop: each frame that fails to decode asks for the next one in
        // onPreviewFrame.
        CameraManager.getInstance().requestPreviewFrame(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        scanning = false;
        // Once the camera is released, requestPreviewFrame does nothing, so the frame loop stops
        // here.
        CameraManager.getInstance().closeDriver();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame requested before a pause or a successful decode can still arrive; it is ignored.
        if (!scanning) {
            return;
        }
        // The preview size is read per frame so the framing rect is scaled to the actual buffer
        // dimensions.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = decode(data, size.width, size.height);
        if (result != null) {
            // Cleared before finish so a frame already queued cannot produce a second result.
            scanning = false;
            Intent intent = new Intent();
            intent.putExtra(INTENT_EXTRA_KEY_QR_SCAN, result.getText());
            setResult(RESULT_CODE_QR_SCAN, intent);
            finish();
        } else {
            viewfinderView.invalidate();
            CameraManager.getInstance().requestPreviewFrame(this);
        }
    }

    /**
     * 解码一帧预览数据（YUV 亮度）里扫描框内的部分，没扫到返回 null
     */
    private Result decode(byte[] data, int width, int height) {
        android.graphics.Rect rect = CameraManager.getInstance().getFramingRectInPreview(width, height);
        try {
            // The last argument disables horizontal flipping; a crop rect outside width x height
            // makes the constructor throw IllegalArgumentException, which is caught below and
            // treated as no result.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // Runs on success and failure alike so state left by decodeWithState does not carry
            // into the next frame.
            reader.reset();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The holder is non-null only when the surface survived the pause, since surfaceDestroyed
        // clears it, so the camera is reopened here without waiting for a new surfaceCreated.
        if (surfaceHolder != null) {
            surfaceCreated(surfaceHolder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag first drops any frame already in flight before the camera is released.
        scanning = false;
        CameraManager.getInstance().closeDriver();
    }
}
