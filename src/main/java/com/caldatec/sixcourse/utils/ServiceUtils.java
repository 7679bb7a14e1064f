/*
 * Starts and stops an Android service by its class, building an explicit intent from the given
 * context; the two-argument start passes no extras.
 */
package com.caldatec.sixcourse.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ServiceUtils {

    public static void startService(Context context, Class<?> cls) {
        startService(context, cls, null);
    }

    /**
     * The bundle, if any, goes to the service as the intent's extras.
     */
    public static void startService(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The service reads the bundle's values from the intent it receives in onStartCommand.
        context.startService(intent);
    }

    public static void stopService(Context context, Class<?> cls) {
        // Stopping matches the service by component, so no extras are needed.
        context.stopService(new Intent(context, cls));
    }
}
