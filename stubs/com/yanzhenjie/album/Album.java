// Stand-in for the Album library (com.yanzhenjie.album 2.0.x), whose picker screens cannot open here for want of its unserved dependencies (com.yanzhenjie:fragment, :loading): only the members this app calls.
package com.yanzhenjie.album;

import android.app.Activity;

import com.yanzhenjie.album.api.GalleryWrapper;
import com.yanzhenjie.album.api.ImageCameraWrapper;
import com.yanzhenjie.album.api.ImageMultipleWrapper;

/**
 * Entry points of the pickers. There is no camera or media store here: the pickers list the
 * pictures in the device's pictures folder in a dialog and hand back the ones chosen.
 */
public final class Album {

    /** Picks pictures from the pictures folder. */
    public static ImageChoice image(Activity activity) {
        return new ImageChoice(activity);
    }

    /** Takes a photo: the stand-in camera's shot is a picture chosen from the pictures folder. */
    public static CameraChoice camera(Activity activity) {
        return new CameraChoice(activity);
    }

    /** Shows the given pictures, which may be unchecked. */
    public static GalleryWrapper gallery(Activity activity) {
        return new GalleryWrapper(activity);
    }

    public static final class ImageChoice {
        private final Activity activity;

        ImageChoice(Activity activity) {
            this.activity = activity;
        }

        public ImageMultipleWrapper multipleChoice() {
            return new ImageMultipleWrapper(activity);
        }
    }

    public static final class CameraChoice {
        private final Activity activity;

        CameraChoice(Activity activity) {
            this.activity = activity;
        }

        public ImageCameraWrapper image() {
            return new ImageCameraWrapper(activity);
        }
    }
}
