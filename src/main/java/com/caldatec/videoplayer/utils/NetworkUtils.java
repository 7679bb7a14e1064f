/*
 * Answers connectivity and screen-size questions through Android system services. Both network
 * checks go through activeNetwork, which returns the ConnectivityManager's active network info or
 * null. The screen methods fill a fresh DisplayMetrics from the activity's default display and
 * return one dimension in pixels.
 */
package com.caldatec.videoplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

/**
 * 播放器用的网络与屏幕工具
 */
public class NetworkUtils {

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    /**
     * 当前是否使用手机流量
     */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connected network still yields false unless its type is TYPE_MOBILE, so Wi-Fi reports
        // false here.
        return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager gives null, which both callers read as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
