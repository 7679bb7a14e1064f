/*
 * Posts delayed tasks to the main thread through one shared Handler on the main looper. The
 * constructor creates that handler and stores it statically, so the instance built eagerly for
 * getInstance is ready to use. runDelayed wraps the task in a Runnable and posts it after the
 * given number of milliseconds.
 */
package com.caldatec.sixcourse.live.helper;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static MainHandler instance = new MainHandler();
    private static Handler handler;

    public static MainHandler getInstance() {
        return instance;
    }

    public interface DelayedTask {
        void execute();
    }

    public MainHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void runDelayed(int millis, final DelayedTask task) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        }, millis);
    }
}
