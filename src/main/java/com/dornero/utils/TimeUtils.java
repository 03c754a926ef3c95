/*
 * Checks whether a date string lies in the past and formats millisecond timestamps as
 * year-month-day text, both with SimpleDateFormat in the default locale and time zone.
 */
package com.dornero.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间处理类
 */

public class TimeUtils {

    /**
     * 判断 时间是否过期
     *
     * @param outDate 截止时间
     * @return 当前时间是否已晚于截止时间
     */
    public static boolean parseData(String outDate) {
        Date parse = null;
        java.sql.Date now = null;
        boolean b = false;
        try {

            // The no-argument constructor uses the locale's default short date-time pattern, so
            // outDate must match that pattern to parse.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
            parse = simpleDateFormat.parse(outDate);
            now = new java.sql.Date(System.currentTimeMillis());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure throws before now is set, leaving both null, so the result stays false.
        if (parse != null || now != null) {
            b = now.after(parse);
        }
        return b;
    }

    /**
     * 把时间戳转换成时间
     * @param l 毫秒时间戳
     * @return 格式化后的日期
     */
    public static String getDateToString(long l) {
        java.sql.Date date = new java.sql.Date(l);
        // For example, l = 86400000 formats as "1970-01-02" when the default time zone is UTC.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

        return sf.format(date);
    }
}
