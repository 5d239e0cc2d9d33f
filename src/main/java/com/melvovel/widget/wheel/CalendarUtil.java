/*
 * Static date helpers that read and write dates as yyyy-MM-dd text and count months from 1,
 * converting to and from Calendar's zero-based months. The current-date helpers read the device
 * clock on each call. getTimeInterval parses two dates through getTimeStamp and counts the
 * half-day periods between them.
 */
package com.melvovel.widget.wheel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具，日期文本都是 yyyy-MM-dd，月份从 1 开始
 */
public class CalendarUtil {

    private static final String DATE = "yyyy-MM-dd";
    /**
     * 半天时段的下半段
     */
    private static final String AFTERNOON = "下午";

    /**
     * 补足两位，例如 3 为 "03"
     */
    public static String changeZero(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * 文本按 pattern 转为毫秒时间戳，无法解析时为 0
     */
    public static long getTimeStamp(String time, String pattern) {
        try {
            // A fresh formatter is created for each call, so no SimpleDateFormat instance, which
            // keeps mutable parse state, is shared.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() removes the current time fields, so only year, month and day 1 are set; month is
        // shifted to Calendar's zero base. Example: month 2 in a leap year gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static String getCurrentDate() {
        return format(Calendar.getInstance());
    }

    /**
     * 本周一(一周从周一算起)
     */
    public static String getCurrentWeekFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and (day + 5) % 7 is the number of
        // days since Monday: Monday 2 gives 0, Sunday 1 gives 6.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        return format(calendar);
    }

    /**
     * 本周日
     */
    public static String getCurrentWeekLastDay() {
        Calendar calendar = Calendar.getInstance();
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Moves forward to Sunday: Wednesday has offset 2, so 4 days are added.
        calendar.add(Calendar.DAY_OF_MONTH, 6 - offset);
        return format(calendar);
    }

    public static String getCurrentMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar);
    }

    public static String getCurrentMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar);
    }

    /**
     * month 个月前的今天
     */
    public static String getBeforeDateByMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add keeps the same day number when it can and otherwise moves to the last day
        // of the shorter month.
        calendar.add(Calendar.MONTH, -month);
        return format(calendar);
    }

    /**
     * 两个半天时段之间的天数，两端都算在内，每个半天为 0.5。例如 2018-05-01 上午到 2018-05-02 上午为 1.5；
     * 结束早于开始时为 0 或负数，日期无法解析时为 0
     */
    public static double getTimeInterval(String startDate, String startPeriod, String endDate, String endPeriod) {
        long start = getTimeStamp(startDate, DATE);
        long end = getTimeStamp(endDate, DATE);
        if (start == 0 || end == 0) {
            return 0;
        }
        // Rounding rather than truncating absorbs a 23- or 25-hour day when a daylight-saving
        // change falls between the two dates.
        long days = Math.round((end - start) / (24 * 3600 * 1000.0));
        // Each day is two halves. Ending in the AFTERNOON period adds one half, starting in it
        // removes one, and the final +1 counts the starting half; any other period text counts as
        // the first half. Example: same date from first half to afternoon gives 0 + 1 - 0 + 1 = 2
        // halves, 1.0 day.
        long halves = days * 2 + (AFTERNOON.equals(endPeriod) ? 1 : 0) - (AFTERNOON.equals(startPeriod) ? 1 : 0) + 1;
        return halves / 2.0;
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat(DATE, Locale.CHINA).format(calendar.getTime());
    }
}
