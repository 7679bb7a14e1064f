/*
 * Static device checks: whether external storage is mounted, and whether an active network exists
 * and is available. The connectivity service is looked up from the first context passed in and
 * kept in a static field, so later calls reuse it whatever context they pass.
 */
package com.soltetia.voicerecorder.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

public class DeviceUtils {

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private static ConnectivityManager connectivityManager;

    private static ConnectivityManager getConnectivityManager(Context context) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    public static boolean isNetworkConnected(Context context) {
        // A null context, a missing active network or an unavailable one all give false.
        if (context != null) {
            NetworkInfo activeNetworkInfo = getConnectivityManager(context).getActiveNetworkInfo(); //gprs|wifi等等连接信息
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable();     // 是否可用
            }
        }
        return false;
    }

}
