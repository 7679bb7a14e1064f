/*
 * Gregorian calendar arithmetic for a month view: a leap-year test, days per month, and the
 * weekday of a date numbered 0 for Sunday to 6 for Saturday.
 */
package com.caldatec.sixcourse.utils;

import java.util.Calendar;

public class CalendarHelper {//日历
    
    private int daysInMonth =0;
    private int firstDayOfWeek=0;
    private int selectedDayOfWeek=0;

    public boolean isLeapYear(int theYear) // 得到是不是闰年
    {

        // Century years are leap only when divisible by 400, so 2000 is leap and 1900 falls
        // through to false; other years need divisibility by 4, as 2024 has.
        if (theYear%100 == 0) {
            if (theYear%400 == 0)
                return true;
        }
        else if (theYear%4 == 0) {
            return true;
        }
        return false;
    }

    public int getDaysInMonth(boolean bisLeapYear, int intMonth) // 得到月份的天数
    {  

        // Months run 1 to 12; any other value matches no case and returns what daysInMonth held
        // from the previous call, or 0 on a new instance.
        switch (intMonth) {
            case 1: case 3: case 5: case 7: case 8: case 10: case 12:
                daysInMonth = 31; break;
            case 2:
                daysInMonth = (bisLeapYear) ? 29 : 28; break;
            case 4: case 6: case 9: case 11:
                daysInMonth = 30; break;
        }
        return daysInMonth;
    } 

    public int getFirstDayOfWeek(int theYear, int theMonth) // 得到每个月的一号是星期几
    {

        Calendar objCalendar = Calendar.getInstance();
        // Calendar months are zero-based, hence theMonth - 1; DAY_OF_WEEK runs 1 for Sunday to 7,
        // so subtracting 1 gives 0 to 6.
        objCalendar.set(theYear, theMonth - 1, 1);
        firstDayOfWeek = objCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        return firstDayOfWeek;
    }

    public int getDayOfWeek(int theYear, int theMonth, int theDay) // 得到这一天是星期几
    {
        Calendar objCalendar = Calendar.getInstance();
        objCalendar.set(theYear, theMonth-1, theDay);
        selectedDayOfWeek = objCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        return selectedDayOfWeek;
    }

}
