// Stand-in for the Album library (com.yanzhenjie.album 2.0.x), whose picker screens cannot open here for want of its unserved dependencies (com.yanzhenjie:fragment, :loading): only the members this app calls.
package com.yanzhenjie.album.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Environment;
import android.widget.TextView;

import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** What the pickers share: the pictures of the device's pictures folder and their dialog. */
final class Pictures {

    private Pictures() {
    }

    /** Paths of the image files in the pictures folder and its subfolders, newest first. */
    static List<String> list() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else if (child.getName().matches("(?i).+\\.(jpe?g|png|gif|webp|bmp)")) {
                files.add(child);
            }
        }
    }

    /** The file names to show for the paths. */
    static String[] names(List<String> paths) {
        String[] names = new String[paths.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = new File(paths.get(i)).getName();
        }
        return names;
    }

    /** A dialog builder whose title bar shows the widget's title in its color. */
    static AlertDialog.Builder dialog(Activity activity, Widget widget, String defaultTitle) {
        TextView title = new TextView(activity);
        title.setText(widget != null && widget.getTitle() != null ? widget.getTitle() : defaultTitle);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18f);
        title.setPadding(40, 30, 40, 30);
        title.setBackgroundColor(widget != null ? widget.getToolBarColor() : Color.DKGRAY);
        return new AlertDialog.Builder(activity).setCustomTitle(title);
    }
}
