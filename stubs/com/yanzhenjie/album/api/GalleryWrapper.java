// Stand-in for the Album library (com.yanzhenjie.album 2.0.x), whose picker screens cannot open here for want of its unserved dependencies (com.yanzhenjie:fragment, :loading): only the members this app calls.
package com.yanzhenjie.album.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the checked pictures, scrolled to the current one; when checkable the user may uncheck
 * some, and the ones still checked are handed back.
 */
public class GalleryWrapper {
    private final Activity activity;
    private Widget widget;
    private ArrayList<String> checkedList = new ArrayList<>();
    private boolean checkable;
    private int currentPosition;
    private Action<ArrayList<String>> result;
    private Action<String> cancel;

    public GalleryWrapper(Activity activity) {
        this.activity = activity;
    }

    public GalleryWrapper checkedList(ArrayList<String> checkedList) {
        this.checkedList = checkedList;
        return this;
    }

    public GalleryWrapper widget(Widget widget) {
        this.widget = widget;
        return this;
    }

    public GalleryWrapper checkable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    public GalleryWrapper currentPosition(int position) {
        currentPosition = position;
        return this;
    }

    public GalleryWrapper onResult(Action<ArrayList<String>> result) {
        this.result = result;
        return this;
    }

    public GalleryWrapper onCancel(Action<String> cancel) {
        this.cancel = cancel;
        return this;
    }

    public void start() {
        final ArrayList<String> paths = new ArrayList<>(checkedList);
        final boolean[] checked = new boolean[paths.size()];
        Arrays.fill(checked, true);
        // Album previews the pictures themselves full screen, one page each, while this stub lists
        // only their file names in a dialog, so currentPosition merely scrolls that list.
        AlertDialog.Builder builder = Pictures.dialog(activity, widget, "图库");
        if (checkable) {
            builder.setMultiChoiceItems(Pictures.names(paths), checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    checked[which] = isChecked;
                }
            });
        } else {
            builder.setItems(Pictures.names(paths), null);
        }
        AlertDialog dialog = builder
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<String> kept = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                kept.add(paths.get(i));
                            }
                        }
                        if (result != null) {
                            result.onAction(0, kept);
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
        dialog.getListView().setSelection(currentPosition);
    }
}
