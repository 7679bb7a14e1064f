// Stand-in for the Album library (com.yanzhenjie.album 2.0.x), whose picker screens cannot open here for want of its unserved dependencies (com.yanzhenjie:fragment, :loading): only the members this app calls.
package com.yanzhenjie.album.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user check up to selectCount pictures (the checked list first, already checked, then
 * the pictures folder) and hands back the checked ones in list order.
 */
public final class ImageMultipleWrapper {
    private final Activity activity;
    private Widget widget;
    private int limit = Integer.MAX_VALUE;
    private ArrayList<AlbumFile> checkedList;
    private Action<ArrayList<AlbumFile>> result;
    private Action<String> cancel;

    public ImageMultipleWrapper(Activity activity) {
        this.activity = activity;
    }

    public ImageMultipleWrapper widget(Widget widget) {
        this.widget = widget;
        return this;
    }

    public ImageMultipleWrapper selectCount(int count) {
        limit = count;
        return this;
    }

    public ImageMultipleWrapper checkedList(ArrayList<AlbumFile> checkedList) {
        this.checkedList = checkedList;
        return this;
    }

    public ImageMultipleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
        this.result = result;
        return this;
    }

    public ImageMultipleWrapper onCancel(Action<String> cancel) {
        this.cancel = cancel;
        return this;
    }

    public void start() {
        final List<String> paths = new ArrayList<>();
        if (checkedList != null) {
            for (AlbumFile file : checkedList) {
                if (!paths.contains(file.getPath())) {
                    paths.add(file.getPath());
                }
            }
        }
        int alreadyChecked = paths.size();
        // Album offers pictures from every folder of the device's media store, while this stub
        // offers only the checked list and the pictures folder, so pictures saved elsewhere can
        // never be picked here.
        for (String path : Pictures.list()) {
            if (!paths.contains(path)) {
                paths.add(path);
            }
        }
        final boolean[] checked = new boolean[paths.size()];
        for (int i = 0; i < alreadyChecked; i++) {
            checked[i] = true;
        }
        Pictures.dialog(activity, widget, "图库")
                .setMultiChoiceItems(Pictures.names(paths), checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        int count = 0;
                        for (boolean c : checked) {
                            count += c ? 1 : 0;
                        }
                        if (isChecked && count > limit) {
                            checked[which] = false;
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                            Toast.makeText(activity, "最多选择" + limit + "张", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<AlbumFile> files = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                AlbumFile file = new AlbumFile();
                                file.setPath(paths.get(i));
                                files.add(file);
                            }
                        }
                        if (result != null) {
                            result.onAction(0, files);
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
}
