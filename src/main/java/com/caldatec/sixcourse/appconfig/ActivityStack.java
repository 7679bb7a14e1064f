/*
 * Keeps a process-wide record of open activities, oldest at the bottom and newest on top, so code
 * can finish one activity, all of them, those of one class, or everything above a given screen.
 * The single instance and the static stack are created together in one locked block, and push also
 * creates the stack if it is missing. Most finish paths go through finishActivity, which removes
 * the entry and then calls Activity.finish; finishAll finishes each activity and then clears the
 * stack.
 */
package com.caldatec.sixcourse.appconfig;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityStack {
    private static volatile ActivityStack instance;

    private static Stack<Activity> activityStack;

    private ActivityStack() {}

    /**
     * Double-checked locking on the class; the stack is created in the same locked block as the
     * instance.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                    activityStack = new Stack<>();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    public void finishTop() {
        // Finishes the newest activity; the stack must not be empty, since lastElement throws
        // NoSuchElementException then.
        finishActivity(activityStack.lastElement());
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * The loop runs over a copy, since finishActivity removes from the stack; every match is
     * finished. Any exception is printed, not thrown.
     */
    public void finishActivityByClass(Class<?> cls) {
        try {
            for (Activity activity : new ArrayList<>(activityStack)) {
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses get(i) rather than finishActivity so the loop does not shrink the list it walks; the
     * stack is emptied in one step afterwards.
     */
    public void finishAll() {
        int len = activityStack.size();
        for (int i = 0; i < len; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    public void finishAllAbove(Class<?> cls) {
        // Finishes from the top until an activity whose class is exactly cls is on top, and that
        // one stays open. E.g. stack [Main, List, Detail] with cls Main finishes Detail, then
        // List. If no entry has class cls, every activity is finished. Subclasses do not match,
        // because classes are compared by identity.
        while (activityStack.size() != 0 && activityStack.peek().getClass() != cls) {
            finishActivity(activityStack.peek());
        }
    }

    public Activity findActivity(Class<?> cls) {
        if (activityStack != null) {
            // Walks from the bottom, so the oldest matching instance is returned; null if none
            // matches.
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public void restartApp(Context context, Boolean bln) {
        try {
            // Finishes every tracked activity before asking ActivityManager to restart the
            // package; a failure there is printed and the finally block still runs.
            finishAll();
            ((android.app.ActivityManager) context
                    .getSystemService(android.content.Context.ACTIVITY_SERVICE))
                    .restartPackage(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Unless bln is true, the process exits here, whether or not the restart call
            // succeeded.
            if (!bln)
                System.exit(0);
        }
    }
}
