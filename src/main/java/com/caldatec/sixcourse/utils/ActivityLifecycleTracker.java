/*
 * Keeps a count of activities between onActivityStarted and onActivityStopped and logs when that
 * count leaves or returns to zero, naming the activity that caused the step. Only the start and
 * stop callbacks do anything, and only once the tracker is registered with the Application.
 */
package com.caldatec.sixcourse.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities and logs when the app goes to the background and comes
 * back.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities started and not yet stopped.
     */
    private int startedCount;

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value, so the foreground log fires only on the step from 0
        // to 1, e.g. the first screen after launch.
        if (startedCount++ == 0) {
            LogUtils.debug("ActivityLifecycle", "foreground: " + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives without a matching
        // start, e.g. if registration happened after an activity had started.
        if (startedCount > 0 && --startedCount == 0) {
            LogUtils.debug("ActivityLifecycle", "background: " + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
