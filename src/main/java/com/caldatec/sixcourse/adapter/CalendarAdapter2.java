/*
 * Fills and draws one seven-cell week row of a month calendar. The full constructor first runs the
 * no-arg constructor, which reads today's date from the system clock. getThisMonth then gathers
 * the shown month's length, the weekday of its 1st and the lengths of the months around it, and
 * fillDate turns these into the seven day numbers in dayNumber. getView colours each cell by
 * comparing the shown year and month, and the cell's number, with the minimum date and today's
 * day. It marks mSelectedPosition with a red number on a white circle.
 */
package com.caldatec.sixcourse.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.utils.CalendarHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日历模块控件适配器
 */
public class CalendarAdapter2 extends BaseAdapter {
	private Context context;
	// 判断是否为闰年
	private boolean isLeapYear = false;
	// 一个月中的天数
	private int daysOfMonth = 0;
	// 1号为星期几
	private int dayOfWeek = 0;
	// 下个月天数
	private int nextMonthDays = 0;
	private int days = 0;
	// 上个月天数
	private int lastMonthDays = 0;
	private int calendarRow = 0;
	private CalendarHelper calendarUtil = null;
	private Resources resources = null;
	private Drawable drawable = null;
	// 日历中表格中的日期数字
	private String[] dayNumber = new String[7];
	/**
	 * No zero padding, so month 3 formats as "3"; the no-arg constructor splits the result on "-"
	 * into exactly three parts.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
	private String currentDate = "";
	/**
	 * Minimum date; getView compares each cell against it to choose white or grey text.
	 */
	private int minYear, minMonth, minDay;
	// 是否显示上个月
	private boolean showLastMonth;
	private int currentYear;
	private int currentMonth;
	// 选中的Item
	private int clickTemp = -1;
	// 系统当前时间
	private String sysYear = "";
	private String sysMonth = "";
	private String sysDay = "";
	private int month = 0;
	private int monthDay = 0;
	/**
	 * Holds the constructor's day argument, which fillDate uses as the 1-based week row number.
	 */
	private int week_num = 0;
	private String showYear = "";
	private String showMonth = "";
	private String showDay = "";
	/**
	 * Today's day of month as text; getView compares it with cell numbers.
	 */
	private String sysMonthDay = "";
	/**
	 * -1 means no cell is highlighted; set by setSelectedPosition or getTodayPosition.
	 */
	private int mSelectedPosition = -1;

	public void setSelectedPosition(int mSelectedPosition) {
		this.mSelectedPosition = mSelectedPosition;
	}

	/**
	 * dayNumber[6] minus dayNumber[0]: 6 when the row is seven consecutive days, smaller when it
	 * starts with previous-month days, e.g. 28..30,1..4 gives 4 - 28 = -24.
	 */
	private int mendayPos = 0;
	private int mendayPos2 = 0;

	public CalendarAdapter2(Context context, Resources rs, int year,
			int month, int currentYear, int day, int sysDate, int currentMonth,
			boolean showLastMonth, int minDay, int minMonth, int minYear) {
		// this() must run first because it sets sysDay, which sysMonthDay copies below; without it
		// sysMonthDay would hold no number and getView's parseInt of it would throw.
		this();
		this.context = context;
		this.resources = rs;
		this.currentMonth = currentMonth;
		this.week_num = day;
		this.showLastMonth = showLastMonth;
		this.currentYear = currentYear;
		this.minDay = minDay;
		this.minMonth = minMonth;
		this.minYear = minYear;
		calendarUtil = new CalendarHelper();
		// Finds the weekday of the month's last day by passing the month's length as the day.
		this.monthDay = calendarUtil.getDayOfWeek(year, month,
				calendarUtil.getDaysInMonth(calendarUtil.isLeapYear(year), month));
		showYear = String.valueOf(year); // 得到跳转到的年份
		showMonth = String.valueOf(month); // 得到跳转到的月份
		sysMonthDay = String.valueOf(sysDay); // 得到当前的日期
		// Must come before fillDate, which reads the dayOfWeek and lastMonthDays set here.
		getThisMonth(Integer.parseInt(showYear), Integer.parseInt(showMonth));
		// The day argument is used as the week row number, not a day of the month.
		showDay = String.valueOf(day);
		fillDate(Integer.parseInt(showYear), Integer.parseInt(showMonth),
				Integer.parseInt(showDay));
	}

	public CalendarAdapter2() {
		currentDate = sdf.format(new Date()); // 当期日期
		sysYear = currentDate.split("-")[0];
		sysMonth = currentDate.split("-")[1];
		sysDay = currentDate.split("-")[2];
		month = Integer.parseInt(sysMonth);
	}

	/**
	 * Needs calendarUtil, which only the full constructor sets. A helper weekday of 7 maps to
	 * column 0 and any other value is used as the column, e.g. 3 gives cell 3; the result also
	 * becomes the highlighted cell.
	 */
	public int getTodayPosition() {

		int pos = calendarUtil.getDayOfWeek(Integer.parseInt(sysYear),
				Integer.parseInt(sysMonth), Integer.parseInt(sysDay));
		if (pos == 7) {
			mSelectedPosition = 0;
		} else {
			mSelectedPosition = pos;
		}
		return mSelectedPosition;
	}

	/**
	 * With showLastMonth on and the 1st not in column 0, cells left of the 1st's column belong to
	 * the previous month, wrapping January to 12: showMonth 1, 1st in column 3 and pos 1 give 12.
	 * Every other case gives showMonth.
	 */
	public int getDisplayMonth(int pos) {
		int sundayPos = calendarUtil.getFirstDayOfWeek(Integer.parseInt(showYear),
				Integer.parseInt(showMonth));
		if (showLastMonth) {
			if (sundayPos != 7) {
				if (pos < sundayPos) {
					return (Integer.parseInt(showMonth) - 1 == 0 ? 12
							: (Integer.parseInt(showMonth) - 1));
				}
				return Integer.parseInt(showMonth);
			}
			return Integer.parseInt(showMonth);
		}
		return Integer.parseInt(showMonth);
	}

	/**
	 * Same test as getDisplayMonth; the year drops by one only when the shown month is January.
	 */
	public int getDisplayYear(int pos) {
		int sundayPos = calendarUtil.getFirstDayOfWeek(Integer.parseInt(showYear),
				Integer.parseInt(showMonth));
		if (showLastMonth) {
			if (sundayPos != 7) {
				if (pos < sundayPos) {
					return (Integer.parseInt(showMonth) - 1 == 0 ? (Integer
							.parseInt(showYear) - 1) : Integer
							.parseInt(showYear));
				}
				return Integer.parseInt(showYear);
			}
			return Integer.parseInt(showYear);
		}
		return Integer.parseInt(showYear);
	}

	/**
	 * month - 1 and month + 1 are passed to the helper as they are, together with this year's leap
	 * flag.
	 */
	public void getThisMonth(int year, int month) {
		isLeapYear = calendarUtil.isLeapYear(year);
		// 一个月的天数
		daysOfMonth = calendarUtil.getDaysInMonth(isLeapYear, month);
		// 1号为星期几
		dayOfWeek = calendarUtil.getFirstDayOfWeek(year, month);
		// 上个月的天数
		lastMonthDays = calendarUtil.getDaysInMonth(isLeapYear, month - 1);
		// 下个月的天数
		nextMonthDays = calendarUtil.getDaysInMonth(isLeapYear, month + 1);
	}

	/**
	 * If the 1st sits in column 0, cell i holds i + 1 + (day - 1) * 7, so row 2 cell 0 is 8.
	 * Otherwise row 1 shows previous-month days left of the 1st: with 30 days last month and the
	 * 1st in column 3 the cells read 28, 29, 30, 1, 2, 3, 4, and later rows continue from 7 -
	 * dayOfWeek + 1, so row 2 cell 0 is 5.
	 */
	public void fillDate(int year, int month, int day) {
		// 构造底栏日历表格日期显示
		for (int i = 0; i < dayNumber.length; i++) {
			// 计算日历中该放置几号日期
			if (dayOfWeek == 7) {
				dayNumber[i] = String.valueOf((i + 1 + (day - 1) * 7));
			} else {
				if (day == 1) {
					if (i < dayOfWeek) {
						// 显示上个月的日期
						dayNumber[i] = String.valueOf((lastMonthDays - (dayOfWeek - (i + 1))));
					} else {
						dayNumber[i] = String.valueOf(i - dayOfWeek + 1);
					}
				} else {
					dayNumber[i] = String.valueOf((7 - dayOfWeek + 1 + i + (day - 2) * 7));
				}

			}
		}
	}

	/**
	 * Returns the field itself, so changes by the caller show in the adapter.
	 */
	public String[] getDayNumber() {
		return dayNumber;
	}

	@Override
	public int getCount() {
		// Always seven cells, one week row.
		return dayNumber.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			// Recycled views keep the colours of an earlier bind, so every branch below sets text
			// colour and background again.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, null);
		}
		tv = (TextView) convertView.findViewById(R.id.tv_calendar);

		tv.setText(dayNumber[position]);
		 mendayPos = Integer.parseInt(dayNumber[6]) - Integer.parseInt(dayNumber[0]);

		// Shown year earlier than minYear: every cell is white and the selected one is
		// highlighted.
		if (this.minYear > Integer.parseInt(showYear)) {
			tv.setSelected(false);
			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setTextColor(Color.WHITE);
			if (mSelectedPosition == position) {
				// 设置当前选中的position
				tv.setSelected(true);
				// 设置当前选中的position的字体颜色等属性
				tv.setTextColor(Color.RED);
				tv.setBackgroundResource(R.drawable.white_circle);
			}
		} else if (this.minYear == Integer.parseInt(showYear) & minMonth >= Integer.parseInt(showMonth)) {
			tv.setSelected(false);
			tv.setBackgroundColor(Color.TRANSPARENT);
			// Here this holds only when minMonth equals showMonth: cells numbered after minDay
			// turn grey, but go back to white when the row starts with previous-month days
			// (mendayPos < 6).
			if (minMonth <= Integer.parseInt(showMonth) && minDay < Integer.parseInt(dayNumber[position])) {
				tv.setTextColor(context.getResources().getColor(R.color.calendar_grad));
				if (minMonth == Integer.parseInt(showMonth) & mendayPos < 6) {
					tv.setTextColor(Color.WHITE);
					if (mSelectedPosition == position) {
						// 设置当前选中的position
						tv.setSelected(true);
						// 设置当前选中的position的字体颜色等属性
						tv.setTextColor(Color.RED);
						tv.setBackgroundResource(R.drawable.white_circle);
					}
				}
			} else {
				tv.setTextColor(Color.WHITE);
				if (mSelectedPosition == position) {
					// 设置当前选中的position
					tv.setSelected(true);
					// 设置当前选中的position的字体颜色等属性
					tv.setTextColor(Color.RED);
					tv.setBackgroundResource(R.drawable.white_circle);
				}
			}
		} else if (minMonth < Integer.parseInt(showMonth)) {
			tv.setTextColor(context.getResources().getColor(
					R.color.calendar_grad));
			tv.setBackgroundColor(Color.TRANSPARENT);
			if (minMonth == getDisplayMonth(position)
					& Integer.parseInt(sysMonthDay) >= Integer
							.parseInt(dayNumber[position])) {
				tv.setTextColor(Color.WHITE);
				if (mSelectedPosition == position) {
					// 设置当前选中的position
					tv.setSelected(true);
					// 设置当前选中的position的字体颜色等属性
					tv.setTextColor(Color.RED);
					tv.setBackgroundResource(R.drawable.white_circle);
				}
			}
		} else {
			// Every other case: grey and never selected.
			tv.setSelected(false);
			tv.setTextColor(context.getResources().getColor(
					R.color.calendar_grad));
			tv.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}
}
