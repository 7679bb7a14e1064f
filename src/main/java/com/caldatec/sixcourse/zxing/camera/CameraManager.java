/*
 * Holds the single Camera used for scanning: openDriver opens the default camera once and starts
 * previewing into the given holder, closeDriver stops and releases it, and requestPreviewFrame
 * arms a one-shot callback only while it is open. It also computes a centred square framing rect
 * in screen pixels, cached after the first call, and scales it into preview-frame coordinates for
 * decoding.
 */
package com.caldatec.sixcourse.zxing.camera;

import android.content.res.Resources;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的相机：打开后置相机预览到 SurfaceHolder，按需取一帧预览数据（NV21），
 * 并给出屏幕中间的扫描框位置。
 */
public final class CameraManager {

    /**
     * Created on the first getInstance call and kept for the process, so its camera field carries
     * the open or closed state between callers.
     */
    private static CameraManager cameraManager;

    private Camera camera;
    private Rect framingRect;

    private CameraManager() {
    }

    public static CameraManager getInstance() {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second openDriver while already open reuses the camera and only rebinds the display
        // and restarts preview.
        if (camera == null) {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera; that case
            // becomes an IOException for the caller.
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public void closeDriver() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling the field makes a second closeDriver a no-op and lets the next openDriver
            // open the camera afresh.
            camera = null;
        }
    }

    /**
     * 取下一帧预览数据，交给 callback
     */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null) {
            // One-shot: the callback fires for a single frame and must call this again to get the
            // next one.
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /**
     * 屏幕上的扫描框：居中的正方形，边长为屏幕短边的 5/8
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            // Computed once and cached. Example: a 1080x1920 screen gives size 1080*5/8 = 675,
            // left (1080-675)/2 = 202, top (1920-675)/2 = 622, so the rect is (202, 622, 877,
            // 1297).
            int size = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
            int left = (dm.widthPixels - size) / 2;
            int top = (dm.heightPixels - size) / 2;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }

    /**
     * 扫描框在预览帧里的位置（按屏幕与预览尺寸的比例换算）
     */
    public Rect getFramingRectInPreview(int previewWidth, int previewHeight) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Copied so the scaling below does not alter the cached screen rect.
        Rect rect = new Rect(getFramingRect());
        // Each edge is scaled by preview size over screen size with integer division. Example: the
        // rect above with a 720x1280 preview on the 1080x1920 screen gives left 202*720/1080 = 134
        // and top 622*1280/1920 = 414.
        rect.left = rect.left * previewWidth / dm.widthPixels;
        rect.right = rect.right * previewWidth / dm.widthPixels;
        rect.top = rect.top * previewHeight / dm.heightPixels;
        rect.bottom = rect.bottom * previewHeight / dm.heightPixels;
        return rect;
    }
}
