package com.caldatec.sixcourse.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates from the server read "yyyy-MM-dd HH:mm:ss"; a plain "yyyy-MM-dd" is taken as midnight.
 */
public class DateUtils {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    private static Date parse(String time) throws ParseException {
        try {
            return format(FULL).parse(time);
        } catch (ParseException e) {
            return format(DAY).parse(time);
        }
    }

    /**
     * 0 when the text is no date.
     */
    public static long parseToMillis(String time) {
        try {
            return parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * "刚刚", "N分钟前", "N小时前", "N天前" up to a month back, then the day itself.
     */
    public static String friendlyTime(long millis) {
        long seconds = (System.currentTimeMillis() - millis) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 60 * 60) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 60 * 60) {
            return seconds / (60 * 60) + "小时前";
        } else if (seconds < 30L * 24 * 60 * 60) {
            return seconds / (24 * 60 * 60) + "天前";
        }
        return format(DAY).format(new Date(millis));
    }

    /**
     * date, read and written with pattern, moved by amount units of the Calendar field.
     */
    public static String addToDate(String date, String pattern, int field, int amount) {
        SimpleDateFormat format = format(pattern);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
        calendar.add(field, amount);
        return format.format(calendar.getTime());
    }

    /**
     * A server time written with pattern; text that is no date comes back unchanged.
     */
    public static String reformatDate(String time, String pattern) {
        try {
            return format(pattern).format(parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    /**
     * "HH:mm" of a server time.
     */
    public static String toTimeOfDay(String time) {
        return reformatDate(time, "HH:mm");
    }

    /**
     * "MM-dd HH:mm" of a server time.
     */
    public static String toMonthDayTime(String time) {
        return reformatDate(time, "MM-dd HH:mm");
    }

    public static String formatHourMinute(long millis) {
        return format("HH:mm").format(new Date(millis));
    }

    /**
     * The day ("yyyy-MM-dd") of the given date, or today when there is none.
     */
    public static String formatNow(String date) {
        if (StringUtils.isEmpty(date)) {
            return format(DAY).format(new Date());
        }
        return reformatDate(date, DAY);
    }
}
