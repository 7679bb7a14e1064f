/*
 * Adjusts an activity's status bar through window flags and system UI visibility bits. The colour
 * and dark-icon calls act only on newer Android versions, and getStatusBarMode gives the mode
 * value that applyStatusBarMode takes.
 */
package com.caldatec.sixcourse.views;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：颜色、浅色模式（深色图标）、高度、内容留出状态栏、全屏
 */
public class StatusBarUtils {

    /**
     * 设置状态栏颜色（5.0 以上）
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A translucent status bar does not take setStatusBarColor, so that flag is cleared
            // and the window is told to draw the bar background itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 系统能否把状态栏图标设成深色：0 不能，1 能（6.0 以上）
     */
    public static int getStatusBarMode(Activity activity) {
        // Depends only on the API level, not the activity: 1 from API 23 (6.0) up, where the light
        // status bar flag exists.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 1 : 0;
    }

    /**
     * 按模式设置浅色状态栏（深色图标），模式 0 不做处理
     */
    public static void applyStatusBarMode(Activity activity, int mode) {
        // Bits are ORed into the current visibility so that other flags, such as those set by
        // setStatusBarPadding, are kept; nothing here clears the light flag.
        if (mode != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the platform's internal dimension by name and returns 0 when the resource is not
        // found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 内容延伸到状态栏下面，并给布局根控件留出状态栏高度的上边距
     */
    public static void setStatusBarPadding(Activity activity, int statusBarHeight) {
        View decor = activity.getWindow().getDecorView();
        // Lets the layout extend under the status bar; LAYOUT_STABLE keeps the insets fixed when
        // bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Only the first child of the content frame gets the top padding, its other paddings are
        // kept, and an empty content frame is left alone.
        View root = content.getChildAt(0);
        if (root != null) {
            root.setPadding(root.getPaddingLeft(), statusBarHeight, root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    /**
     * 全屏，隐藏状态栏
     */
    public static void enterFullScreen(Activity activity) {
        // FLAG_FULLSCREEN hides the status bar; passing it as the mask too means only that bit is
        // changed.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
