/*
 * Static helpers that read the app's own package data from PackageManager, keep a per-installation
 * UUID in the preferences and open the dialler. Each reader returns a fallback instead of throwing
 * when the package lookup fails.
 */
package com.caldatec.sixcourse.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.UUID;

public class AppInfoUtils {

    /**
     * Flags 0 asks for basic package info only; null when the lookup fails, which callers turn
     * into their fallbacks.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The installed version name, "" when unknown.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 is returned when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The distribution channel from the manifest's meta-data "CHANNEL_ID", 0 without one.
     */
    public static int getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data; getInt also yields the
            // default 0 when the key is missing or not an int.
            return info.metaData == null ? 0 : info.metaData.getInt("CHANNEL_ID", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * An id made once per installation and kept in the preferences.
     */
    public static String getDeviceUuid(Context context) {
        // The cast expects the stored value to be a String; an absent entry comes back as the
        // empty default, caught by the length check.
        String uuid = (String) PreferenceUtils.getConfig(context, "DEVICE_UUID", "");
        if (uuid.length() == 0) {
            // Generated and stored only on first use, so later calls return the same id until the
            // preferences are cleared.
            uuid = UUID.randomUUID().toString();
            PreferenceUtils.putConfig(context, "DEVICE_UUID", uuid);
        }
        return uuid;
    }

    /**
     * Opens the dialler with the number filled in.
     */
    public static void dialPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialler; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // dialler.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
