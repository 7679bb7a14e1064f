/*
 * Footer for SpringView: a centred row with a 20 dp spinner and a fixed pull-up-to-load label,
 * padded 12 dp above and below.
 */
package com.caldatec.sixcourse.views.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldatec.sixcourse.utils.UiUtils;

/**
 * SpringView 的尾部：转圈加文字
 */
public class SpringFooterView extends LinearLayout {

    public SpringFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UiUtils.dpToPx(context, 12);
        setPadding(0, padding, 0, padding);
        int size = UiUtils.dpToPx(context, 20);
        addView(new ProgressBar(context), new LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText("上拉加载");
        // The left padding keeps the text apart from the spinner.
        text.setPadding(padding, 0, 0, 0);
        addView(text);
    }
}
