/*
 * Formats a Date as a Chinese timestamp relative to today, and formats a number of seconds as a
 * Chinese duration in days, hours, minutes and seconds.
 */
package com.pribefen.callcenter.tencent.txim.utils;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {
    private static final long minute = 60*1000;
    private static final long hour = minute*60;
    private static final long day =  hour*24;
    private static final long month =  day*31;
    private static final long year =  month*12;

    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        Calendar now=Calendar.getInstance();
        int today=now.get(Calendar.DAY_OF_YEAR);
        int thisYear=now.get(Calendar.YEAR);
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        int year=calendar.get(Calendar.YEAR);
        int sendDay=calendar.get(Calendar.DAY_OF_YEAR);
        int minute=calendar.get(Calendar.MINUTE);
        int weekday=calendar.get(Calendar.DAY_OF_WEEK);
        String time=calendar.get(Calendar.HOUR_OF_DAY)+":";
        // Zero-pads the minute, so 9:05 stays "9:05" rather than "9:5". The hour is never padded.
        if(minute<10){time+="0"+minute;}else{time+=minute;}
        // 同一天只显示 20:00
        // 前一天显示 昨天 20:00
        if(today==sendDay && thisYear==year){
            return time;
        }else if(today-sendDay==1 && thisYear==year){
            return "昨天 "+time;
        }else if(today-sendDay>1 && thisYear==year){
            return (calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DAY_OF_MONTH)+"日 "+time+" ";
        }else{
            return year+"年"+(calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DAY_OF_MONTH)+"日"+time+" ";
        }
    }


    public static String formatSeconds(long seconds){
        String result = seconds+"秒";
        // The test is strictly greater, so exactly 60 seconds stays "60秒". For 3725 seconds there
        // are 62 minutes and 5 seconds, which exceeds 60 minutes and gives "1小时2分5秒".
        if(seconds > 60){
            // 计算秒
            long second = seconds % 60;
            // 计算分钟
            long minuteAll = seconds / 60;
            // 重新赋值结果数据
            result = minuteAll+"分"+second+"秒";
            if(minuteAll > 60){
                // 计算分钟
                long minute = minuteAll % 60;
                // 换算为小时
                minuteAll = minuteAll / 60;
                result = minuteAll+"小时"+minute+"分"+second+"秒";

                // 计算小时
                long hour = minuteAll % 24;
                // When the hours are an exact multiple of 24, only the days are kept, so any
                // minutes and seconds are dropped.
                if(hour == 0){
                    // 重新赋值结果数据
                    result = minuteAll/24+"天";
                }else if(minuteAll > 24){
                    // 重新赋值结果数据
                    result = minuteAll/24+"天"+hour+"小时"+minute+"分"+second+"秒";
                }
            }
        }

        return result;
    }

}
