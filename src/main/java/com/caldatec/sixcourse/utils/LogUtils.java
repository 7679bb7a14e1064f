/*
 * Thin wrappers over android.util.Log that can be switched off globally; when switched off they
 * skip logging and return 0.
 */
package com.caldatec.sixcourse.utils;

import android.util.Log;

public class LogUtils {
    /**
     * Public and static, so any code can change it directly as well as through setEnabled.
     */
    public static boolean enabled = true;

    /**
     * set enable/disable
     *
     * @param enable true is enabled
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static int error(String tag, String msg) {
        if (enabled) return Log.e(tag, msg);
        else return 0;
    }

    public static int info(String tag, String msg) {
        if (enabled) return Log.i(tag, msg);
        else return 0;
    }

    public static int debug(String tag, String msg) {
        if (enabled) return Log.d(tag, msg);
        else return 0;
    }

    public static void debugWithCaller(String msg) {
        debug(getTag(), msg);
    }

    // only used to read the caller's stack frame
    private static class CallerProbe extends Exception {
        private static final long serialVersionUID = 1L;
    }

    private static String getTag() {
        // Index 0 is this method and 1 is debugWithCaller, so 2 is whoever called debugWithCaller;
        // if getTag is called from anywhere else, the tag names the wrong frame.
        StackTraceElement trace = new CallerProbe().getStackTrace()[2];

        String tag = trace.getClassName();
        int lastIndex = tag.lastIndexOf(".");
        if (lastIndex > 0) {
            tag = tag.substring(lastIndex + 1);
        }

        // A call from MainActivity.onCreate in any package yields MainActivity_onCreate, then an
        // underscore and the caller's line number.
        return tag + "_" + trace.getMethodName() + "_" + trace.getLineNumber();
    }
}
