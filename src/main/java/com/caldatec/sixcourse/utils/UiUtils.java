/*
 * UI helpers: a check that the context's theme defines colorPrimary, and dp to pixel conversion.
 */
package com.caldatec.sixcourse.utils;

import android.content.Context;
import android.content.res.TypedArray;

import com.caldatec.sixcourse.R;

public class UiUtils {

    private static final int[] colorPrimaryAttrs = new int[] {
            R.attr.colorPrimary
    };

    public static void checkAppCompatTheme(Context context) {
        final TypedArray a = context.obtainStyledAttributes(colorPrimaryAttrs);
        // The array is recycled before the throw so that it is released on both paths.
        final boolean failed = !a.hasValue(0);
        if (a != null) {
            a.recycle();
        }

        if (failed) {
            throw new IllegalArgumentException("You need to use a Theme.AppCompat theme "
                    + "(or descendant) with the design library.");
        }
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px, and 10.2 dp at density 2 gives 20.4 + 0.5 = 20.9, which becomes 20 px;
        // negative results are truncated toward zero instead.
        int pixels = (int) ((float) dp * density + 0.5);
        return pixels;
    }
}
