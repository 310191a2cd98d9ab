/*
 * Converts between Calendar, Date, epoch milliseconds and date strings, and computes day, week and
 * month boundaries and relative day labels. Most formatting runs in two steps: an init overload
 * copies a date's fields into the shared static year-to-second fields, then a gen method reads
 * those fields back as a zero-padded string; the to* methods pair the two. Parsing methods build a
 * new SimpleDateFormat on each call and return null or 0 when the input does not parse. The week
 * methods treat Monday as the first day of the week and Sunday as the last.
 */
package com.pribefen.ybyhttp.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TimeHelper {
	/**
	 * Shared scratch fields that every init overload writes and the gen methods read. month is
	 * one-based (January = 1), unlike Calendar.MONTH. Any init call made between an init and its
	 * gen overwrites them.
	 */
	private static int year;
	private static int month;
	private static int day;
	private static int hour;
	private static int minute;
	private static int second;

	public static boolean isToday(String time) {
		// Today and the parsed argument are formatted with the same pattern, so the strings match
		// only on the same calendar day; input that strToDate cannot parse gives null and
		// therefore false.
		DateFormat sdf = new SimpleDateFormat("yyyy-MM—dd");
		Date dt = new Date();
		String td = sdf.format(dt);
		Date d = strToDate(time);
		String td2 = d == null ? null : sdf.format(d);
		if (td.equals(td2)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns a copy moved to the first day of the same month; the time of day is kept and the
	 * argument is left unchanged.
	 */
	public static Calendar getMonth(Calendar date) {
		int y = date.get(Calendar.YEAR);
		int m = date.get(Calendar.MONTH);
		Calendar c = (Calendar) date.clone();
		c.set(y, m, 1);
		return c;
	}

	/**
	 * Loads the current moment into the shared fields.
	 */
	public static void init() {
		Calendar now = Calendar.getInstance();
		year = now.get(Calendar.YEAR);
		month = now.get(Calendar.MONTH) + 1;
		day = now.get(Calendar.DAY_OF_MONTH);
		hour = now.get(Calendar.HOUR_OF_DAY);
		minute = now.get(Calendar.MINUTE);
		second = now.get(Calendar.SECOND);
	}

	/**
	 * Gives the month and day without padding, with the year and a space in front only when the
	 * year differs from the current one. For example, the 7th of March of this year gives "3-7".
	 */
	public static String getDayOfMonth(Calendar date) {
		if (date == null) {
			return "";
		}
		init(date);
		int y = Calendar.getInstance().get(Calendar.YEAR);
		int d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		int m = Calendar.getInstance().get(Calendar.MONTH);

		if (year == y) {
			return month + "-" + day;
		} else {
			return year + " " + month + "-" + day;
		}
	}

	public static Date strToDate(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date strtodate = null;
		try {
			strtodate = formatter.parse(strDate);
		} catch (ParseException e) {
			return null;
		}
		return strtodate;
	}

	/**
	 * Adds 2000 to any year below 100 on the caller's own Calendar, which stays changed after the
	 * call; the fields are read after that adjustment.
	 */
	public static void init(Calendar now) {
		int y=now.get(Calendar.YEAR);
		if(y<100)
		{
			now.add(Calendar.YEAR, 2000);
		}
		year = now.get(Calendar.YEAR);
		month = now.get(Calendar.MONTH) + 1;
		day = now.get(Calendar.DAY_OF_MONTH);
		hour = now.get(Calendar.HOUR_OF_DAY);
		minute = now.get(Calendar.MINUTE);
		second = now.get(Calendar.SECOND);
	}

	/**
	 * Does the same as init(Calendar) for a Date, read in the default time zone, but without the
	 * two-digit year adjustment.
	 */
	public static void init(Date nowDate) {
		Calendar now = Calendar.getInstance();
		now.setTime(nowDate);
		year = now.get(Calendar.YEAR);
		month = now.get(Calendar.MONTH) + 1;
		day = now.get(Calendar.DAY_OF_MONTH);
		hour = now.get(Calendar.HOUR_OF_DAY);
		minute = now.get(Calendar.MINUTE);
		second = now.get(Calendar.SECOND);
	}

	/**
	 * Builds yyyy-MM-dd HH:mm:ss from the shared fields, giving each part below 10 a leading zero;
	 * for example, hour 9, minute 5 and second 3 give 09:05:03.
	 */
	public static String genDateTimeStr() {
		StringBuffer sb = new StringBuffer();
		sb.append(year + "-");
		if (month < 10) {
			sb.append("0" + month + "-");
		} else {
			sb.append(month + "-");
		}
		if (day < 10) {
			sb.append("0" + day + " ");
		} else {
			sb.append(day + " ");
		}
		if (hour < 10) {
			sb.append("0" + hour + ":");
		} else {
			sb.append(hour + ":");
		}
		if (minute < 10) {
			sb.append("0" + minute + ":");
		} else {
			sb.append(minute + ":");
		}
		if (second < 10) {
			sb.append("0" + second);
		} else {
			sb.append(second);
		}
		return sb.toString();
	}

	/**
	 * Builds yyyy-MM-dd from the shared fields.
	 */
	public static String genDateStr() {
		StringBuffer sb = new StringBuffer();
		sb.append(year + "-");
		if (month < 10) {
			sb.append("0" + month + "-");
		} else {
			sb.append(month + "-");
		}
		if (day < 10) {
			sb.append("0" + day);
		} else {
			sb.append(day);
		}
		return sb.toString();
	}

	/**
	 * Builds the year and padded month only, as yyyy-MM.
	 */
	public static String genDateStr1() {
		StringBuffer sb = new StringBuffer();
		sb.append(year + "-");
		if (month < 10) {
			sb.append("0" + month);
		} else {
			sb.append(month);
		}
		return sb.toString();
	}

	/**
	 * Builds the padded month and day without the year, as MM-dd.
	 */
	public static String genDateStr2() {
		StringBuffer sb = new StringBuffer();
		if (month < 10) {
			sb.append("0" + month + "-");
		} else {
			sb.append(month + "-");
		}
		if (day < 10) {
			sb.append("0" + day);
		} else {
			sb.append(day);
		}
		return sb.toString();
	}

	/**
	 * Compares the shared fields with the current date. A 年-suffixed year is put in front only for
	 * another year. The stored day becomes 今天 (today) or 昨天 (yesterday) when it matches, and
	 * otherwise padded MM月dd日. Yesterday is matched only when both days are in the same month,
	 * because the check compares day with d - 1.
	 */
	public static String genDateStr3() {
		int y = Calendar.getInstance().get(Calendar.YEAR);
		int d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		int m = Calendar.getInstance().get(Calendar.MONTH);
		StringBuffer sb = new StringBuffer();
		if (year != y) {
			sb.append(year + "年");
		}
		if (day == d && (m + 1) == month && y == year) {
			sb.append("今天");
		} else if (day == d - 1 && m + 1 == month && y == year) {
			sb.append("昨天");
		} else {

			if (month < 10) {
				sb.append("0" + month + "月");
			} else {
				sb.append(month + "月");
			}
			if (day < 10) {
				sb.append("0" + day + "日");
			} else {
				sb.append(day + "日");
			}
		}

		return sb.toString();
	}

	/**
	 * Builds HH:mm from the shared fields.
	 */
	public static String genTimeStr() {
		StringBuffer sb = new StringBuffer();
		if (hour < 10) {
			sb.append("0" + hour + ":");
		} else {
			sb.append(hour + ":");
		}
		if (minute < 10) {
			sb.append("0" + minute);
		} else {
			sb.append(minute);
		}
		return sb.toString();
	}

	/**
	 * Joins the padded hour and minute and parses the result as one number, giving hour*100 +
	 * minute: 09:05 gives "0905" and so 905. Returns 0 if parsing fails.
	 */
	public static int genTimeInt() {
		StringBuffer sb = new StringBuffer();
		if (hour < 10) {
			sb.append("0" + hour);
		} else {
			sb.append(hour);
		}
		if (minute < 10) {
			sb.append("0" + minute);
		} else {
			sb.append(minute);
		}
		String t = sb.toString();
		int timeInt = 0;
		try {
			timeInt = Integer.parseInt(t);
		} catch (NumberFormatException e) {
			timeInt = 0;

			e.printStackTrace();
		}
		return timeInt;
	}
	/**
	 * Gives the same MM-dd output as genDateStr2.
	 */
	public static String genDateMonthStr() {
		StringBuffer sb = new StringBuffer();
		if (month < 10) {
			sb.append("0" + month + "-");
		} else {
			sb.append(month + "-");
		}
		if (day < 10) {
			sb.append("0" + day);
		} else {
			sb.append(day);
		}
		return sb.toString();
	}
	/**
	 * Gives the same HH:mm output as genTimeStr.
	 */
	public static String genHMStr() {
		StringBuffer sb = new StringBuffer();
		if (hour < 10) {
			sb.append("0" + hour + ":");
		} else {
			sb.append(hour + ":");
		}
		if (minute < 10) {
			sb.append("0" + minute);
		} else {
			sb.append(minute);
		}
		return sb.toString();
	}

	/**
	 * Each to* overload runs init and then its gen method back to back, so the shared fields are
	 * filled just before they are read.
	 */
	public static String toDateTimeStr() {
		init();
		return genDateTimeStr();
	}

	public static String toDateTimeStr(Date nowDate) {
		init(nowDate);
		return genDateTimeStr();
	}

	/**
	 * Null gives an empty string. As with every caller of init(Calendar), a year below 100 in the
	 * argument is changed in place.
	 */
	public static String toDateTimeStr(Calendar now) {
		if (now == null) {
			return "";
		}
		init(now);
		return genDateTimeStr();
	}

	public static String toDateStr(Calendar now) {
		if (now == null) {
			return "";
		}
		init(now);
		return genDateStr();
	}

	public static String toDateStr1(Calendar now) {
		if (now == null) {
			return "";
		}
		init(now);
		return genDateStr1();
	}

	public static String toDateStr2(Calendar now) {
		if (now == null) {
			return "";
		}
		init(now);
		return genDateStr2();
	}

	public static String toDateStr3(Calendar now) {
		if (now == null) {
			return "";
		}
		init(now);
		return genDateStr3();
	}

	/**
	 * Within the current year, returns 今天, 昨天 or the unpadded month-day; for any other year,
	 * returns the year, a space and the month-day. Yesterday follows the same same-month rule as
	 * genDateStr3.
	 */
	public static String decideTodayrYesterday(Calendar now) {
		if (now == null) {
			return "";
		}
		init(now);
		String tag = "";
		int y = Calendar.getInstance().get(Calendar.YEAR);
		int d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		int m = Calendar.getInstance().get(Calendar.MONTH);
		if (year == y) {

			if (day == d && (m + 1) == month && y == year) {
				tag = "今天";
			} else if (day == d - 1 && m + 1 == month && y == year) {
				tag = "昨天";
			} else {
				tag = month + "-" + day;
			}
		} else {
			tag = year + " " + month + "-" + day;
		}

		return tag;
	}

	public static String toTimeStr(Calendar now) {
		if (now == null) {
			return "";
		}
		init(now);
		return genTimeStr();
	}

	/**
	 * Null gives 0; otherwise the result is hour*100 + minute, as in genTimeInt.
	 */
	public static int toTimeInt(Calendar now) {
		if (now == null) {
			return 0;
		}
		init(now);
		return genTimeInt();
	}
	public static String toDateMonthStr(Calendar now) {
		if (now == null) {
			return "";
		}
		init(now);
		return genDateMonthStr();
	}
	public static String toHMStr(Calendar now) {
		if (now == null) {
			return "";
		}
		init(now);
		return genHMStr();
	}
	/**
	 * Parses yyyy-MM-dd HH:mm:ss in the default time zone into a new GregorianCalendar. Input that
	 * StringUtils.strIsNull flags, or that does not match the pattern, gives null.
	 */
	public static Calendar fromDateTimeStr(String str) {
		if (StringUtils.strIsNull(str)) {
			return null;
		}
		GregorianCalendar calendar = new GregorianCalendar();
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			date = format.parse(str);
		} catch (ParseException e) {
			return null;
		}
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * Returns the current time as yyyy-MM-dd HH:mm:ss; get24Time2 uses dots in the date, and
	 * get24Time3 keeps only the date.
	 */
	public static String get24Time() {
		Date da = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = sdf.format(da); // 当期日期
		return str;
	}

	public static String get24Time2() {
		Date da = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		String str = sdf.format(da); // 当期日期
		return str;
	}

	public static String get24Time3() {
		Date da = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String str = sdf.format(da); // 当期日期
		return str;
	}

	/**
	 * Formats a begin-end range from two yyyy-MM-dd HH:mm:ss strings. When both fall on the same
	 * month and day the result is M月d日 H:mm-H:mm; otherwise the date is repeated before the end
	 * time. For example, 09:05 to 10:30 on the 7th of March gives "3月7日 9:05-10:30". Only the
	 * minutes are zero-padded.
	 */
	public static String getKCTime(String beginTime, String endTime){
		SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		// If the begin string fails to parse, date stays at the current time; if the end string
		// fails, date stays at the begin time. Output is produced either way.
		try {
			date = sdf.parse(beginTime);
		} catch (ParseException e) {			
			e.printStackTrace();
		}
		calendar.setTime(date);
		String begin_month = String.valueOf(calendar.get(Calendar.MONTH)+1);
		String begin_day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		String begin_hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		String begin_minute = String.valueOf(calendar.get(Calendar.MINUTE));
		try {
			date = sdf.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.setTime(date);
		String end_month = String.valueOf(calendar.get(Calendar.MONTH)+1);
		String end_day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		String end_hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		String end_minute = String.valueOf(calendar.get(Calendar.MINUTE));
		if (Integer.parseInt(begin_minute)<10) {
			begin_minute = "0" + begin_minute;
		}
		if (Integer.parseInt(end_minute)<10) {
			end_minute = "0" + end_minute;
		}
		// The month and day are compared without the year, so the same date in different years
		// takes the short form.
		if (begin_month.equals(end_month)&&begin_day.equals(end_day)) {
			return begin_month+"月"+begin_day+"日"+" "+begin_hour+":"+begin_minute+"-"+end_hour+":"+end_minute;
		}else {
			return begin_month+"月"+begin_day+"日"+" "+begin_hour+":"+begin_minute+"-"+end_month+"月"+end_day+"日"+" "+end_hour+":"+end_minute;
		}		
	}

	/**
	 * 获取时间（时分格式）
	 */
	public static String getTimeShort(long longString) {
		// Formats epoch milliseconds as HH:mm in the default time zone.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date date;
		try {
			date = new Date(longString);
		} catch (Exception ex) {
			date = new Date();
		}
		return format.format(date);
	}

	/**
	 * Formats epoch milliseconds as yyyy.MM.dd HH:mm.
	 */
	public static String getTime(long timeLong) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		Date date = null;
		try {
			date = new Date(timeLong);
		} catch (Exception e) {
			e.printStackTrace();
			date = new Date();
		}

		return format.format(date);
	}

	/**
	 * Returns the epoch milliseconds of a yyyy-MM-dd HH:mm:ss string in the default time zone. Any
	 * exception, including one from a null or unparsable string, gives 0.
	 */
	public static long timeToLong(String time) {
		SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		Long l = 1L;
		try {
			date = sdf.parse(time);
			l = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return l;
	}

	/**
	 * Works like fromDateTimeStr for yyyy-MM-dd, leaving the calendar at midnight of that day.
	 */
	public static Calendar fromDateStr(String str) {
		if (StringUtils.strIsNull(str)) {
			return null;
		}
		GregorianCalendar calendar = new GregorianCalendar();
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		try {
			date = format.parse(str);
		} catch (ParseException e) {
			return null;
		}
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * Builds an unpadded year-month-day hour:minute string; 9:05 on the 7th of March gives
	 * year-3-7 9:5.
	 */
	public static String getTimeNoSed(Date date) {
		init(date);
		return year+"-"+month+"-"+day+" "+hour+":"+minute;
	}

	/**
	 * The seconds elapsed since the timestamp choose the label. Under 60 gives the seconds plus
	 * 秒前, under an hour gives whole minutes plus 分前 (150 s gives 2分前), and anything else gives
	 * getTimeNoSed's absolute form. A future timestamp gives a negative count and so takes the
	 * first branch.
	 */
	public static String getCCOLtime(Timestamp ts) {
		long theTs=ts.getTime();
		Date nowTime=new Date();
		long time=(nowTime.getTime()-theTs)/1000;
		String resStr;
		if (time<60) {
			resStr=time+"秒前";
		}else if (time>60&&time<3600) {
			resStr=time/60+"分前";
		}else {
			resStr=getTimeNoSed(new Date(ts.getTime()));
		}
		return resStr;
	}

	public static long TimeToLong(String time) {
		SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );
		Date date;
		Long l = 1L;
		try {
			date = sdf.parse(time);
			l = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return l;
	}

	/**
	 * Counts whole days from cal2 to cal1 by calendar date. Both copies are cut to midnight, and
	 * the difference is divided by one day's milliseconds and rounded, so a 23- or 25-hour day
	 * around a clock change still counts as one. For example, cal1 on the 3rd at 15:00 and cal2 on
	 * the 1st at 08:00 give 2; the arguments are not changed.
	 */
	public static int comparDate(Calendar cal1,Calendar cal2)
	{
		Calendar date = (Calendar) cal1.clone();
		Calendar date1 = (Calendar) cal2.clone();
		date.set(Calendar.MILLISECOND, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.HOUR_OF_DAY, 0);

		date1.set(Calendar.MILLISECOND, 0);
		date1.set(Calendar.SECOND, 0);
		date1.set(Calendar.MINUTE, 0);
		date1.set(Calendar.HOUR_OF_DAY, 0);
		return (int) Math.round((date.getTimeInMillis()-date1.getTimeInMillis())/(double)(24l*60l*60l*1000l));
	}
	public int timeToInt(Calendar time)
	{
		String timeStr=toTimeStr(time);
		timeStr.split(":");

		return 0;

	}

	/**
	 * 获取周的开始日和结束日
	 */
	public static void getWeek(Calendar nowTime,Calendar startTime,Calendar endTime) {
		// Uses a Monday-based week. DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so Wednesday (4)
		// gives 2 days back and 4 forward; Sunday is special-cased to 6 back and 0 forward.
		int currentDay = nowTime.get(Calendar.DAY_OF_WEEK);
		int backFromMonday = 0;
		int forwardTilSunday = 0;
		if (currentDay != Calendar.SUNDAY) {
			backFromMonday = currentDay - Calendar.MONDAY;
			forwardTilSunday = Calendar.SATURDAY - currentDay + 1;
		} else {
			backFromMonday = 6;
			forwardTilSunday = 0;
		}
		// The offsets come from nowTime but are applied in place to startTime and endTime, so
		// callers pass copies of the same day.
		startTime.add(Calendar.DAY_OF_MONTH, -backFromMonday);
		endTime.add(Calendar.DAY_OF_MONTH, +forwardTilSunday);
	}

	/**
	 * 获取本周的周一
	 */
	public static Calendar getMonday(Calendar nowTime) {
		// Returns a copy moved back to that week's Monday, using the same offsets as getWeek; the
		// time of day is kept.
		Calendar monday = (Calendar) nowTime.clone();
		int currentDay = nowTime.get(Calendar.DAY_OF_WEEK);
		int backFromMonday = 0;
		if (currentDay != Calendar.SUNDAY) {
			backFromMonday = currentDay - Calendar.MONDAY;
		} else {
			backFromMonday = 6;
		}
		monday.add(Calendar.DAY_OF_MONTH, -backFromMonday);
		return monday;
	}
	/**
	 * 获取本周的周日
	 */
	public static Calendar getSunday(Calendar nowTime) {
		// Returns a copy moved forward to that week's Sunday; a Sunday returns an unmoved copy.
		Calendar monday = (Calendar) nowTime.clone();
		int currentDay = nowTime.get(Calendar.DAY_OF_WEEK);
		int backFromMonday = 0;
		if (currentDay != Calendar.SUNDAY) {
			backFromMonday =Calendar.SATURDAY - currentDay + 1;
		} else {
			backFromMonday = 0;
		}
		monday.add(Calendar.DAY_OF_MONTH, +backFromMonday);
		return monday;
	}

	/**
	 * 获取月的开始日和结束日
	 */
	public static void getMonth(Calendar nowTime,Calendar startTime,Calendar endTime) {
		// The start goes to the 1st of its own month. The end goes to the 1st, on one month and
		// back one day, so an end in February of a leap year becomes the 29th.
		startTime.set(Calendar.DAY_OF_MONTH, 1);
		endTime.set(Calendar.DAY_OF_MONTH, 1);
		endTime.add(Calendar.MONTH, 1);
		endTime.add(Calendar.DAY_OF_MONTH, -1);
	}

	/**
	 * 获取某月的天数
	 */
	public static int getdays(int year, int month) {
		// month is zero-based, as in Calendar.MONTH, so getdays(y, 1) counts February. The day is
		// set to the 1st before a month is added, so a start on the 31st cannot spill into a later
		// month; stepping back one day then lands on the month's last day.
		Calendar a = Calendar.getInstance();


		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month);
		a.set(Calendar.DATE, 1);
		a.add(Calendar.MONTH, 1);
		a.add(Calendar.DATE, -1);

		return a.get(Calendar.DATE);
	}

	/**
	 * 计算年龄（按年份差）
	 */
	public static int getAge(Calendar birthTime) {
		// Only the years are subtracted, so a birth in December of last year already gives 1.
		int yearNow;
		Calendar cal = Calendar.getInstance();
		yearNow = cal.get(Calendar.YEAR);
		int yearBirth = birthTime.get(Calendar.YEAR);
		return yearNow - yearBirth;

	}
	/**
	 * 返回该时间到现在已经过了多少分钟
	 */
	public static long getGoMinites(Calendar theTime) {
		// Null gives -1. Otherwise the elapsed milliseconds are truncated to whole minutes, so 119
		// seconds gives 1 and a future time gives a negative count.
		if (theTime==null) {
			return -1;
		}
		long theC=theTime.getTimeInMillis();
		Calendar now=Calendar.getInstance();
		long nowC=now.getTimeInMillis();
		return (nowC-theC)/1000/60;
	}
	/**
	 * 将一个月每个周一列出来
	 */
	public static List<String> getMonthMondays(Calendar nowTime) {
		// Starts from the 1st of nowTime's month and finds that week's Monday with getWeek. If
		// that Monday lies in the previous month, it skips ahead a week, so a month starting on a
		// Wednesday lists Mondays from the 6th. It then adds each Monday as yyyy-MM-dd until the
		// next step leaves the month.
		List<String> timeList=new ArrayList<String>();
		Calendar temp1=(Calendar) nowTime.clone();
		int temp1Month=temp1.get(Calendar.MONTH);
		temp1.set(Calendar.DAY_OF_MONTH, 1);
		Calendar temp1Start=(Calendar) temp1.clone();
		Calendar temp1End=(Calendar) temp1.clone();
		getWeek(temp1, temp1Start, temp1End);
		if(temp1Start.get(Calendar.MONTH)!=temp1Month)
		{
			temp1Start.add(Calendar.DAY_OF_MONTH, 7);
		}
		do
		{
			// toDateStr goes through init, so this loop overwrites the shared static fields.
			timeList.add(TimeHelper.toDateStr(temp1Start));
			temp1Start.add(Calendar.DAY_OF_MONTH, 7);
		}while(temp1Start.get(Calendar.MONTH)==temp1Month);
		return timeList;
	}
	/**
	 * 该时间距离 1970 的天数
	 */
	public static long getDay(Calendar theDay) {
		// Prints the date to standard output first. toDateTimeStr runs init, which can add 2000 to
		// a year below 100 on theDay itself before its milliseconds are read. Integer division by
		// a day's length counts days from UTC midnight, not local midnight.
		System.out.println(TimeHelper.toDateTimeStr(theDay));
		long theTime=theDay.getTimeInMillis();
		return theTime/1000/60/60/24;
	}

	/**
	 * Checks in order whether now's year is later, then whether now's month is later, then whether
	 * the day-of-month gap is above 2, exactly 2, 1 or 0. These give the patterns shown, 前天, 昨天,
	 * or HH:mm for the same day.
	 */
	public static String getShortTime(Calendar theTime){
		Calendar now=Calendar.getInstance();
		int thisYear=now.get(Calendar.YEAR);
		int thisMonth=now.get(Calendar.MONTH)+1;
		int thisday=now.get(Calendar.DATE);
		int theYear=theTime.get(Calendar.YEAR);
		int theMonth=theTime.get(Calendar.MONTH)+1;
		int theday=theTime.get(Calendar.DATE);
		if (thisYear-theYear>0) {
			return new SimpleDateFormat("yy\u5e74MM\ufffd?").format(theTime.getTime());
		}else if (thisMonth-theMonth>0) {
			return new SimpleDateFormat("MM\u6708dd\ufffd?").format(theTime.getTime());
		}else if (thisday-theday>2) {
			return new SimpleDateFormat("MM\u6708dd\ufffd?").format(theTime.getTime());
		}else if (thisday-theday==2) {
			return "前天";
		}else if (thisday-theday==1) {
			return  "昨天";
		}else if (thisday-theday==0) {
			return new SimpleDateFormat("HH:mm").format(theTime.getTime());
		}else {
			return new SimpleDateFormat("yy\u5e74MM\ufffd?").format(theTime.getTime());
		}
	}

	/** 
	* 将 java.util.Calendar 对象表示的日期时间转换为指定的日期时间格式的字符串 
	* 
	* @param cale 
	*            java.util.Calendar 对象，表示日期时间 
	* @param fmt 
	*            日期时间格式 
	* @return 将 java.util.Calendar 对象表示的日期时间转换为指定的日期时间格式的字符串
	*/
	public static String Calendar2String(Calendar cale,String fmt){
		// fmt is a SimpleDateFormat pattern; an invalid pattern makes the constructor throw
		// IllegalArgumentException.
		SimpleDateFormat sdf=new SimpleDateFormat(fmt);
		return sdf.format(cale.getTime());
	}
}
