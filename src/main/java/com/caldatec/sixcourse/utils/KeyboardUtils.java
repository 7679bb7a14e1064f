/*
 * Hides the soft keyboard of the activity passed in as a Context.
 */
package com.caldatec.sixcourse.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboard(Context context) {
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException, and only a null one reaches the check below.
        Activity activity = (Activity)context;

        if(activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without a focused view there is no window token to hide the keyboard from, so
            // nothing happens.
            if(imm.isActive() && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
}
