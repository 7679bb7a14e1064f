/*
 * Reports Home key presses by listening for the system close-system-dialogs broadcast and checking
 * its reason extra. Call setHomeKeyListener first, because it creates the receiver, then register,
 * and unregister when done; register and unregister do nothing until a listener has been set.
 */
package com.caldatec.sixcourse.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home键监听
 */

public class HomeKeyWatcher {

    private Context mContext;
    private OnHomeKeyListener homeKeyListener;
    private CloseDialogReceiver closeDialogReceiver;
    private IntentFilter closeDialogFilter;

    public HomeKeyWatcher(Context mContext) {
        this.mContext = mContext;
        closeDialogFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setHomeKeyListener(final OnHomeKeyListener onHomeKeyListener) {
        this.homeKeyListener = onHomeKeyListener;
        // Each call makes a new receiver, so calling this again after register leaves the
        // registered receiver out of reach of unregister.
        closeDialogReceiver = new CloseDialogReceiver();
    }

    public void register() {
        if (closeDialogReceiver != null) {
            mContext.registerReceiver(closeDialogReceiver, closeDialogFilter);
        }
    }

    public void unregister() {
        // Context.unregisterReceiver throws IllegalArgumentException if this receiver is not
        // currently registered, so pair each unregister with an earlier register.
        if (closeDialogReceiver != null) {
            mContext.unregisterReceiver(closeDialogReceiver);
        }
    }


    class CloseDialogReceiver extends BroadcastReceiver {
        final String reasonExtraKey = "reason";
        final String recentAppsValue = "recentapps";
        final String homeKeyValue = "homekey";


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonExtraKey);
                if (reason != null) {
                    if (homeKeyListener != null) {
                        // Only the reason value homekey reaches the listener.
                        if (reason.equals(homeKeyValue)) {
                            homeKeyListener.onHomeKeyPressed();
                        } else if (reason.equals(recentAppsValue)) {
                        }
                    }

                }
            }
        }
    }

    public interface OnHomeKeyListener {
        public void onHomeKeyPressed();
    }
}
