/*
 * Formats the current time in the default time zone, with a new SimpleDateFormat on each call.
 * get_Time gives yyyy.MM.dd___HH.mm.ss, free of spaces and colons, which LogCatUtil puts into file
 * names; the other two methods give HH.mm.ss and yyyy-MM-dd HH:mm:ss.
 */
package com.pribefen.loglibrary.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化工具类
 *
 */
public class TimeHelperLog {

    public static String get_Time() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy.MM.dd___HH.mm.ss");
        return formatter.format(date);
    }

    public static String getShortTime() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("HH.mm.ss");
        return formatter.format(date);
    }
    public static String get24Time() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }
}
