/*
 * Wraps a click listener so that subclasses receive onDebouncedClick only for clicks more than 300
 * ms after the last accepted one. Each instance keeps its own timestamp, so views that share one
 * instance are debounced together.
 */
package com.caldatec.sixcourse.listener;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0L;

    protected abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long now = Calendar.getInstance().getTimeInMillis();
        // Ignore clicks that follow the previous one within 300 ms
        if (now - lastClickTime > 300) {
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }
}
