/*
 * Shows short or long toasts; these are instance methods, so callers need a ToastUtils object.
 */
package com.caldatec.sixcourse.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
