// Stand-in for the Album library (com.yanzhenjie.album 2.0.x), whose picker screens cannot open here for want of its unserved dependencies (com.yanzhenjie:fragment, :loading): only the members this app calls.
package com.yanzhenjie.album.api;

import android.app.Activity;
import android.content.DialogInterface;

import com.yanzhenjie.album.Action;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The stand-in camera: the user chooses the "shot" among the pictures of the pictures folder; it
 * is written to the file path and that path handed back.
 */
public class ImageCameraWrapper {
    private final Activity activity;
    private String filePath;
    private Action<String> result;
    private Action<String> cancel;

    public ImageCameraWrapper(Activity activity) {
        this.activity = activity;
    }

    public ImageCameraWrapper filePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public ImageCameraWrapper onResult(Action<String> result) {
        this.result = result;
        return this;
    }

    public ImageCameraWrapper onCancel(Action<String> cancel) {
        this.cancel = cancel;
        return this;
    }

    public void start() {
        final List<String> paths = Pictures.list();
        // Album starts the device camera here and saves the new photo to the file path, while this
        // stub takes no photo and only copies the picture the user picks.
        Pictures.dialog(activity, null, "拍照")
                .setItems(Pictures.names(paths), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File photo = filePath != null ? new File(filePath)
                                : new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
                        try {
                            copy(new File(paths.get(which)), photo);
                        } catch (IOException e) {
                            if (cancel != null) {
                                cancel.onAction(0, e.getMessage());
                            }
                            return;
                        }
                        if (result != null) {
                            result.onAction(0, photo.getPath());
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancel != null) {
                            cancel.onAction(0, "User canceled.");
                        }
                    }
                })
                .show();
    }

    private static void copy(File from, File to) throws IOException {
        File dir = to.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
