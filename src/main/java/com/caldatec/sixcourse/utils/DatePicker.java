/*
 * Builds its dialog in code: a button bar above five DatePickerView wheels that all edit one
 * Calendar, selected. show seeds selected from the given time, clamps it into the range and fills
 * each wheel around it. Each wheel's selection writes into selected, and year or month changes
 * rebuild the day wheel. The wheels themselves are not bounded by the range, since months always
 * run 1 to 12, so the right-hand button clamps again before handing selected on, while the
 * left-hand one only dismisses.
 */
package com.caldatec.sixcourse.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog with wheels for year, month, day and, if shown, hour and minute, limited to the
 * range given as "yyyy-MM-dd HH:mm". The choice is handed on in the same pattern.
 */
public class DatePicker {

    public interface OnDateSetListener {
        void onDateSelected(String time);
    }

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private final OnDateSetListener listener;
    /**
     * Range bounds; an unparsable bound keeps the current time set by getInstance.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /**
     * The one value every wheel edits and the confirm button reports.
     */
    private final Calendar selected = Calendar.getInstance();
    private final Dialog dialog;
    private final DatePickerView year, month, day, hour, minute;
    /**
     * When false, clamp zeroes hour and minute so the result is midnight of the chosen day.
     */
    private boolean showTime = true;

    public DatePicker(Activity activity, OnDateSetListener listener, String startDate, String endDate) {
        this.listener = listener;
        parse(startDate, start);
        parse(endDate, end);

        LinearLayout wheels = new LinearLayout(activity);
        year = addWheel(activity, wheels, Calendar.YEAR);
        month = addWheel(activity, wheels, Calendar.MONTH);
        day = addWheel(activity, wheels, Calendar.DAY_OF_MONTH);
        hour = addWheel(activity, wheels, Calendar.HOUR_OF_DAY);
        minute = addWheel(activity, wheels, Calendar.MINUTE);

        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = button(activity, bar, "取消");
        // A zero-width view with weight 1 takes the free space, pushing the two buttons to
        // opposite ends.
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        TextView sure = button(activity, bar, "确定");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned later in the constructor; the listener reads it only on a
                // click, after construction has finished.
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // E.g. picking 2030-12 with an end of 2030-06-15 10:00 reports "2030-06-15 10:00".
                clamp();
                DatePicker.this.listener.onDateSelected(
                        new SimpleDateFormat(PATTERN, Locale.CHINA).format(selected.getTime()));
                dialog.dismiss();
            }
        });

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(bar);
        content.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPx(activity, 200)));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
        // GONE lets the remaining wheels share the width by their weights.
        hour.setVisibility(showTime ? View.VISIBLE : View.GONE);
        minute.setVisibility(showTime ? View.VISIBLE : View.GONE);
    }

    public void setIsLoop(boolean loop) {
        year.setIsLoop(loop);
        month.setIsLoop(loop);
        day.setIsLoop(loop);
        hour.setIsLoop(loop);
        minute.setIsLoop(loop);
    }

    /**
     * Opens at time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"), or at the end of the range when time is
     * no date.
     */
    public void show(String time) {
        // Preset to end because parse leaves the calendar untouched when it fails.
        selected.setTimeInMillis(end.getTimeInMillis());
        parse(time, selected);
        clamp();
        fill(year, Calendar.YEAR, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        // Labels are 1-based while Calendar.MONTH is 0-based; fill and the wheel listener convert
        // between them.
        fill(month, Calendar.MONTH, 1, 12);
        fillDays();
        fill(hour, Calendar.HOUR_OF_DAY, 0, 23);
        fill(minute, Calendar.MINUTE, 0, 59);
        dialog.show();
    }

    /**
     * Tries the full pattern, then the date-only one, which gives 00:00; on null or text matching
     * neither, into keeps its value.
     */
    private static void parse(String time, Calendar into) {
        if (time == null) {
            return;
        }
        try {
            into.setTime(new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            try {
                into.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time));
            } catch (ParseException ignored) {
            }
        }
    }

    private void clamp() {
        if (!showTime) {
            selected.set(Calendar.HOUR_OF_DAY, 0);
            selected.set(Calendar.MINUTE, 0);
        }
        // With the time hidden, zeroing can put a day equal to start's date before start, e.g.
        // start at 09:30 that day; selected is then raised to start itself, 09:30 included.
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private DatePickerView addWheel(Activity activity, LinearLayout wheels, final int field) {
        final DatePickerView wheel = new DatePickerView(activity, null);
        wheel.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelected(String item) {
                // Items are zero-padded digits, so "07" reads as 7.
                int value = Integer.parseInt(item);
                if (field == Calendar.YEAR || field == Calendar.MONTH) {
                    // the day is kept within the new month's length
                    int dayOfMonth = selected.get(Calendar.DAY_OF_MONTH);
                    // Moving to day 1 first stops the lenient calendar from rolling over, e.g. 31
                    // March switched to April would otherwise resolve to 1 May.
                    selected.set(Calendar.DAY_OF_MONTH, 1);
                    // The wheel shows months 1 to 12, so 1 is subtracted for Calendar's 0-based
                    // MONTH.
                    selected.set(field, field == Calendar.MONTH ? value - 1 : value);
                    selected.set(Calendar.DAY_OF_MONTH,
                            Math.min(dayOfMonth, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    // Rebuilt for the new month, e.g. 29 items for February of a leap year.
                    fillDays();
                } else {
                    // Day, hour and minute values map straight onto their fields.
                    selected.set(field, value);
                }
            }
        });
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return wheel;
    }

    private static TextView button(Activity activity, LinearLayout bar, String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        int padding = UiUtils.dpToPx(activity, 15);
        button.setPadding(padding, padding, padding, padding);
        bar.addView(button);
        return button;
    }

    private void fillDays() {
        fill(day, Calendar.DAY_OF_MONTH, 1, selected.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void fill(DatePickerView wheel, int field, int from, int to) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Years are written plainly, other fields as two digits, so items match the strings
            // setSelected is given.
            items.add(field == Calendar.YEAR ? String.valueOf(i) : String.format(Locale.US, "%02d", i));
        }
        wheel.setData(items);
        // The +1 turns the 0-based month into its label, e.g. March (2) selects "03".
        int value = selected.get(field) + (field == Calendar.MONTH ? 1 : 0);
        wheel.setSelected(field == Calendar.YEAR ? String.valueOf(value) : String.format(Locale.US, "%02d", value));
    }
}
