/*
 * Shows one week of a month as a seven-column grid inside a ViewFlipper, moves a week forward or
 * back on a fling, and reports each selected day to the host activity as a date string. The
 * position is held in displayYear, displayMonth, weekRow (the 1-based row within that month) and
 * maxRow (the rows that month needs). Every move changes weekRow and then calls
 * advanceMonthIfNeeded to roll into the neighbouring month. Each move builds a fresh GridView and
 * CalendarAdapter2, reloads weekDays from the new adapter, and swaps the grid into the flipper.
 * Taps and forward flings are limited to days up to today, which is held in currentYear,
 * currentMonth and currentDay.
 */
package com.caldatec.sixcourse.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.CalendarAdapter2;
import com.caldatec.sixcourse.base.BaseFragment;
import com.caldatec.sixcourse.listener.OnTextSelectListener;
import com.caldatec.sixcourse.ui.activitys.CalendarActivity;
import com.caldatec.sixcourse.utils.CalendarHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements OnGestureListener so that the GestureDetector built in initViews reports flings back
 * to onFling.
 */
public class CalendarFragment extends BaseFragment implements GestureDetector.OnGestureListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.flipper)
    ViewFlipper flipper;
    private GridView gridView = null;
    private int todayYear = 0;//record the year,month,day
    private int todayMonth = 0;
    private int todayDate = 0;
    /**
     * Row of today within its month, worked out once in initViews to seed weekRow.
     */
    private int todayRow = 0;
    private int monthRowCount = 0;
    private String todayString = "";// format: yyyy-M-d
    private int daysInMonth = 0;//days of the loaded month
    private int firstWeekday = 0;//weekday of the loaded month's first day
    private int currentMonth = 0;
    private int currentDay = 0;
    private int currentYear = 0;
    /**
     * Shared result slot written by both countRows and calcRowCount; each call overwrites it.
     */
    private int weekCountResult = 0;
    private CalendarAdapter2 calendarAdapter;

    private CalendarHelper calendarUtils = null;
    private int displayYear;
    private int displayMonth;
    /**
     * Day handed to the first adapter; later adapters get the day label of the selected cell
     * instead.
     */
    private int todayDay;
    /**
     * Number of week rows the displayed month needs; weekRow is compared against it to decide when
     * to change month.
     */
    private int maxRow;
    /**
     * 1-based row of the shown week within displayMonth.
     */
    private int weekRow;
    private GestureDetector mGestureDetector;
    private boolean leapYear = false;
    /**
     * Cell index 0 to 6 within the shown week; it indexes weekDays and the adapter's per-cell year
     * and month.
     */
    private int selectedIndex = 0;
    /**
     * Day labels of the seven shown cells, as strings that are parsed to ints for comparisons;
     * refreshed from each new adapter.
     */
    private String[] weekDays = new String[7];

    private OnTextSelectListener host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the hosting activity to be a CalendarActivity; any other host throws
        // ClassCastException here. The listener receives every selected date.
        host = (CalendarActivity) context;
    }

    @Override
    protected void initViews() {
        Date date = new Date();
        // The unpadded pattern lets split("-") yield the year, month and day as plain numbers for
        // parseInt.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        todayString = dateFormat.format(date);
        todayYear = Integer.parseInt(todayString.split("-")[0]);
        todayMonth = Integer.parseInt(todayString.split("-")[1]);
        todayDate = Integer.parseInt(todayString.split("-")[2]);


        displayYear = todayYear;
        displayMonth = todayMonth;
        todayDay = todayDate;

        currentMonth = todayMonth;
        currentDay = todayDate;
        currentYear = todayYear;

        calendarUtils = new CalendarHelper();
        // loadMonth fills daysInMonth and firstWeekday, which calcRowCount and the row logic below
        // read, so it must come first.
        loadMonth(todayYear, todayMonth);
        monthRowCount = calcRowCount();
        maxRow = monthRowCount;
        // A first weekday of 7 is treated as having no leading cells from the previous month, as
        // in calcRowCount.
        if (firstWeekday == 7) {

            todayRow = todayDate / 7 + 1;
        } else {
            // Otherwise the first row holds days 1 to 7 - firstWeekday. Example: firstWeekday 3
            // puts days 1 to 4 in row 1; day 10 gives (10 - 4) / 7 + 2 = 2, and day 11 gives 7 % 7
            // == 0, so 7 / 7 + 1 = 2, both in row 2, which holds days 5 to 11.
            if (todayDate <= 7 - firstWeekday) {
                todayRow = 1;
            } else {
                if ((todayDate - (7 - firstWeekday)) % 7 == 0) {
                    todayRow = ((todayDate - (7 - firstWeekday)) / 7) + 1;
                } else {
                    todayRow = ((todayDate - (7 - firstWeekday)) / 7) + 2;
                }

            }

        }

        weekRow = todayRow;
        // If today falls in a last row shared with the next month, this moves the display to that
        // month's row 1 before the adapter is built.
        advanceMonthIfNeeded();
        // The fragment itself is the listener, so events fed in through handleTouch reach onFling.
        mGestureDetector = new GestureDetector(this);
        calendarAdapter = new CalendarAdapter2(getActivity(), this.getResources(), displayYear, displayMonth, todayDay, weekRow, maxRow, selectedIndex, weekRow == 1, currentDay, currentMonth, currentYear);
        setupGrid();
        // weekDays must be read from this adapter before updateTitle indexes it with
        // selectedIndex.
        weekDays = calendarAdapter.getDayNumber();
        gridView.setAdapter(calendarAdapter);
        // Starts with today's cell selected, so the host is told today's date at once.
        selectedIndex = calendarAdapter.getTodayPosition();
        gridView.setSelection(selectedIndex);
        updateTitle();
        // Index 0 is the slot onFling replaces: it adds the next grid at index 1 and then removes
        // this one.
        flipper.addView(gridView, 0);
        // Uses the year and month of the selected cell, which is today's.
        title.setText(calendarAdapter.getDisplayYear(selectedIndex) + "." + calendarAdapter.getDisplayMonth(selectedIndex));
    }

    @OnClick(R.id.title_back)
    public void back() {
        getActivity().finish();
    }

    /**
     * Rows needed for any month: the leading empty cells (weekday, with 7 treated as 0) plus the
     * month's days, divided by 7 and rounded up. Example: 31 days starting on weekday 5 gives 36
     * cells, so 5 + 1 = 6 rows. Unlike calcRowCount it leaves daysInMonth and firstWeekday
     * untouched, so advanceMonthIfNeeded can use it for a neighbouring month.
     */
    public int countRows(int year, int month) {
        int weekday = firstWeekdayOf(year, month);
        int temp = calendarUtils.getDaysInMonth(calendarUtils.isLeapYear(year), month);
        if (weekday == 7) {
            weekday = 0;
        }
        temp = temp + weekday;

        if (temp % 7 == 0) {
            weekCountResult = temp / 7;
        } else {
            weekCountResult = (temp / 7) + 1;
        }
        return weekCountResult;
    }

    public int firstWeekdayOf(int year, int month) {
        return this.calendarUtils.getFirstDayOfWeek(year, month);
    }

    /**
     * Weekday of the month's last day; advanceMonthIfNeeded treats 6 as a month whose last row
     * holds no days of the next month.
     */
    public int lastWeekdayOf(int year, int month) {
        // Uses the leap flag computed for year.
        return this.calendarUtils.getDayOfWeek(year, month, this.calendarUtils.getDaysInMonth(this.calendarUtils.isLeapYear(year), month));
    }

    /**
     * Caches the leap flag, day count and first weekday of the given month in fields that
     * calcRowCount and initViews read.
     */
    public void loadMonth(int year, int month) {
        this.leapYear = calendarUtils.isLeapYear(year);
        //获得该月份的天数
        this.daysInMonth = calendarUtils.getDaysInMonth(this.leapYear, month);
        //月份中第一天是星期几
        this.firstWeekday = calendarUtils.getFirstDayOfWeek(year, month);
    }

    /**
     * Same rounding as countRows, but it reads the fields set by loadMonth, so it must run after
     * loadMonth. Example: 28 days starting on weekday 7 (treated as 0) gives exactly 4 rows; 30
     * days gives 30 / 7 + 1 = 5.
     */
    public int calcRowCount() {
        int firstWeekday;
        if (this.firstWeekday != 7) {
            firstWeekday = this.firstWeekday;
        } else {
            firstWeekday = 0;
        }
        //取得每月日历列表需要占用几行（每行从周日-周六）
        if ((this.daysInMonth + firstWeekday) % 7 == 0) {
            this.weekCountResult = (this.daysInMonth + firstWeekday) / 7;
        } else {
            this.weekCountResult = ((this.daysInMonth + firstWeekday) / 7) + 1;
        }
        return weekCountResult;
    }

    /**
     * Builds a fresh, unattached seven-column grid on each call; initViews and onFling use it to
     * get a new view for the flipper.
     */
    private void setupGrid() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        this.gridView = new GridView(getActivity());
        this.gridView.setNumColumns(7);

        // 16 is Gravity.CENTER_VERTICAL.
        this.gridView.setGravity(16);
        this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        this.gridView.setVerticalSpacing(1);
        this.gridView.setHorizontalSpacing(1);
        // Touches on the grid go to the activity's onTouchEvent, and its return decides whether
        // the grid consumes them.
        this.gridView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return CalendarFragment.this.getActivity().onTouchEvent(event);
            }
        });
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Brings weekRow and displayMonth into range before the displayed month is
                // compared with today's.
                advanceMonthIfNeeded();
                // A displayed year before today's year allows any cell; a later displayed year
                // matches no branch, so taps there do nothing.
                if (CalendarFragment.this.currentYear > CalendarFragment.this.displayYear) {
                    CalendarFragment.this.selectedIndex = position;
                    CalendarFragment.this.calendarAdapter.setSelectedPosition(position);
                    CalendarFragment.this.calendarAdapter.notifyDataSetChanged();
                    CalendarFragment.this.updateTitle();
                    CalendarFragment.this.title.setText(calendarAdapter.getDisplayYear(selectedIndex) + "." + calendarAdapter.getDisplayMonth(selectedIndex));
                } else if (CalendarFragment.this.currentYear == CalendarFragment.this.displayYear) {
                    // A displayed month earlier than today's month allows any cell.
                    if (CalendarFragment.this.currentMonth > CalendarFragment.this.displayMonth) {
                        CalendarFragment.this.selectedIndex = position;
                        CalendarFragment.this.calendarAdapter.setSelectedPosition(position);
                        CalendarFragment.this.calendarAdapter.notifyDataSetChanged();
                        CalendarFragment.this.updateTitle();
                        CalendarFragment.this.title.setText(calendarAdapter.getDisplayYear(selectedIndex) + "." + calendarAdapter.getDisplayMonth(selectedIndex));
                    } else if (CalendarFragment.this.currentMonth == CalendarFragment.this.displayMonth) {
                        // Same month: a cell is selectable when its day is not after today's. A
                        // row whose labels wrap, such as 29 to 4, has a last label minus first
                        // label below 6; there a cell of the other month is selectable, since the
                        // row spans two months.
                        if (currentDay >= Integer.parseInt(weekDays[position])) {
                            CalendarFragment.this.selectedIndex = position;
                            CalendarFragment.this.calendarAdapter.setSelectedPosition(position);
                            CalendarFragment.this.calendarAdapter.notifyDataSetChanged();
                            CalendarFragment.this.updateTitle();
                            CalendarFragment.this.title.setText(calendarAdapter.getDisplayYear(selectedIndex) + "." + calendarAdapter.getDisplayMonth(selectedIndex));
                        } else {
                            if ((CalendarFragment.this.currentMonth == CalendarFragment.this.displayMonth) && ((Integer.parseInt(weekDays[6]) - Integer.parseInt(weekDays[0]) < 6)) && (calendarAdapter.getDisplayMonth(position) != currentMonth)) {
                                CalendarFragment.this.selectedIndex = position;
                                CalendarFragment.this.calendarAdapter.setSelectedPosition(position);
                                CalendarFragment.this.calendarAdapter.notifyDataSetChanged();
                                CalendarFragment.this.updateTitle();
                                CalendarFragment.this.title.setText(calendarAdapter.getDisplayYear(selectedIndex) + "." + calendarAdapter.getDisplayMonth(selectedIndex));
                            }
                        }
                    } else if (CalendarFragment.this.currentMonth < CalendarFragment.this.displayMonth) {
                        // Only cells still in today's month, up to today's day, are accepted here.
                        // The single & evaluates both sides, so the day label is parsed for every
                        // tapped cell.
                        if ((calendarAdapter.getDisplayMonth(position) == currentMonth) & (currentDay >= Integer.parseInt(weekDays[position]))) {
                            CalendarFragment.this.selectedIndex = position;
                            CalendarFragment.this.calendarAdapter.setSelectedPosition(position);
                            CalendarFragment.this.calendarAdapter.notifyDataSetChanged();
                            CalendarFragment.this.updateTitle();
                            CalendarFragment.this.title.setText(calendarAdapter.getDisplayYear(selectedIndex) + "." + calendarAdapter.getDisplayMonth(selectedIndex));
                        }
                    }

                }
            }
        });
        this.gridView.setLayoutParams(params);
    }

    // Passes the selected date to the host as year + two-digit month + two-digit day.
    private void updateTitle() {
        // Example: month 3 becomes "03" and day label "7" becomes "07", so the host gets the year
        // followed by 0307.
        String month = "" + calendarAdapter.getDisplayMonth(selectedIndex);
        if (month.length() == 1) {
            month = "0" + month;
        }
        String date = weekDays[selectedIndex];
        if (date.length() == 1) {
            date = "0" + date;
        }
        // Year and month come from the adapter per cell, because a week row can mix two months
        // while weekDays holds only day labels.
        host.onTextSelected(calendarAdapter.getDisplayYear(selectedIndex) + "" + month + "" + date);
    }

    /**
     * Normalises weekRow after it moves. Past maxRow it goes to row 1 of the next month. On
     * maxRow, when the month's last weekday is not 6, the row is shared and is shown as row 1 of
     * the next month instead. Below 1 it goes to the previous month. Month 12 rolls to month 1 of
     * the next year, and month 1 rolls back to month 12 of the previous year.
     */
    public void advanceMonthIfNeeded() {
        if (weekRow > maxRow) {
            if (displayMonth + 1 <= 12) {
                displayMonth += 1;
            } else {
                displayMonth = 1;
                displayYear += 1;
            }
            weekRow = 1;
            maxRow = countRows(displayYear, displayMonth);
        } else if (weekRow == maxRow) {
            if (lastWeekdayOf(displayYear, displayMonth) != 6) {
                if (displayMonth + 1 <= 12) {
                    displayMonth += 1;
                } else {
                    displayMonth = 1;
                    displayYear += 1;
                }
                weekRow = 1;
                maxRow = countRows(displayYear, displayMonth);
            }
        } else if (weekRow < 1) {
            if (displayMonth - 1 >= 1) {
                displayMonth -= 1;
            } else {
                displayMonth = 12;
                displayYear -= 1;
            }
            maxRow = countRows(displayYear, displayMonth);
            // Example: if the previous month has 5 rows and ends on weekday 3, its fifth row is
            // the shared one shown as the next month's row 1, so the week before is row 4.
            weekRow = lastWeekdayOf(displayYear, displayMonth) == 6 ? maxRow : maxRow - 1;
        }
    }

    /**
     * A fling whose horizontal travel is 80 pixels or less in either direction is ignored and
     * returns false.
     */
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // The new week keeps the column that the old adapter reports through getTodayPosition, and
        // that column's day label is passed to the new adapter.
        selectedIndex = this.calendarAdapter.getTodayPosition();
        // A leftward fling moves forward one week. It is refused while the shown week's last cell
        // (position 6) is in a later year or month than today, or in today's month on or after
        // today's day, so paging stops at the week that holds today.
        if (start.getX() - end.getX() > 80) {

            if (this.calendarAdapter.getDisplayYear(6) > currentYear) return false;
            if (this.calendarAdapter.getDisplayYear(6) < currentYear || this.calendarAdapter.getDisplayMonth(6) <= currentMonth) {
                if (((calendarAdapter.getDisplayYear(6) == currentYear) & (calendarAdapter.getDisplayMonth(6) == currentMonth)) & (Integer.parseInt(weekDays[6]) >= currentDay)) {
                    return false;
                }
            } else {
                return false;
            }
            // Order matters: a new grid first, then the row change and month roll, then a new
            // adapter and weekDays before updateTitle reads them.
            setupGrid();
            this.weekRow++;
            advanceMonthIfNeeded();
            this.calendarAdapter = new CalendarAdapter2(getActivity(), this.getResources(), displayYear, displayMonth, Integer.parseInt(weekDays[selectedIndex]), weekRow, maxRow, selectedIndex, weekRow == 1, currentDay, currentMonth, currentYear);
            weekDays = calendarAdapter.getDayNumber();
            this.gridView.setAdapter(this.calendarAdapter);
            updateTitle();
            title.setText(calendarAdapter.getDisplayYear(selectedIndex) + "." + calendarAdapter.getDisplayMonth(selectedIndex));
            // The new grid goes in at index 1; after showNext shows it, removing index 0 drops the
            // old grid, so the flipper holds one child again.
            this.flipper.addView(gridView, 1);
            this.calendarAdapter.setSelectedPosition(selectedIndex);
            this.flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_in));
            this.flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_out));
            this.flipper.showNext();
            this.flipper.removeViewAt(0);

            return true;
        } else if (start.getX() - end.getX() < -80) {

            // A rightward fling moves back one week with no lower limit.
            setupGrid();
            this.weekRow--;
            advanceMonthIfNeeded();
            this.calendarAdapter = new CalendarAdapter2(getActivity(), this.getResources(), displayYear, displayMonth, Integer.parseInt(weekDays[selectedIndex]), weekRow, maxRow, selectedIndex, weekRow == 1, currentDay, currentMonth, currentYear);
            weekDays = calendarAdapter.getDayNumber();
            this.gridView.setAdapter(this.calendarAdapter);
            updateTitle();
            title.setText(calendarAdapter.getDisplayYear(selectedIndex) + "." + calendarAdapter.getDisplayMonth(selectedIndex));
            this.flipper.addView(gridView, 1);
            this.calendarAdapter.setSelectedPosition(selectedIndex);
            this.flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in));
            this.flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out));
            // With two children, showPrevious from index 0 wraps to index 1, the new grid, before
            // the old one is removed.
            this.flipper.showPrevious();
            this.flipper.removeViewAt(0);

            return true;
        } else {
            return false;
        }
    }

    public boolean handleTouch(MotionEvent event) {
        // Returns the detector's result, which is true when onFling handled a swipe; the other
        // gesture callbacks below do nothing.
        return this.mGestureDetector.onTouchEvent(event);
    }

    public boolean onDown(MotionEvent event) {
        return false;
    }

    public void onLongPress(MotionEvent event) {

    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {

        return false;
    }

    public void onShowPress(MotionEvent event) {

    }

    public boolean onSingleTapUp(MotionEvent event) {

        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_calendar;
    }
}
