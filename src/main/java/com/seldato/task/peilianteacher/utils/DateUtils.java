/*
 * Reads the current date from the device clock, either as an int year through Calendar or as
 * strings from SimpleDateFormat in the default time zone. getWeek remaps Calendar's Sunday-first
 * day numbers to a Monday-first order.
 */
package com.seldato.task.peilianteacher.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 当前日期的取值工具
 */
public class DateUtils {

    static String format(String pattern) {
        // SimpleDateFormat is not thread-safe; creating one per call keeps concurrent callers
        // apart.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 当前年份，例如 2024
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前年份，四位，例如 "2024"
     */
    public static String getYYYY() {
        return format("yyyy");
    }

    /**
     * 当前月份，两位，"01" 到 "12"
     */
    public static String getMM() {
        return format("MM");
    }

    /**
     * 当前年月，例如 "202403"
     */
    public static String getyyyyMM() {
        return format("yyyyMM");
    }

    /**
     * Calendar.DAY_OF_WEEK 转成周一开始的位置：周一为 1，周日为 7。
     */
    public static int getWeek(int dayOfWeek) {
        // Worked values: SUNDAY=1 gives (1+5)%7+1=7, MONDAY=2 gives 7%7+1=1, and SATURDAY=7 gives
        // 12%7+1=6.
        return (dayOfWeek + 5) % 7 + 1;
    }
}
