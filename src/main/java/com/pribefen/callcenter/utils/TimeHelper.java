/*
 * Formats and parses Calendar, Date and string times for display and finds day, week and month
 * boundaries. Most formatting runs in two steps: an init overload copies year, month, day, hour,
 * minute and second from now, a Calendar or a Date into static fields, and a gen method builds
 * text from whatever those fields last held. The to* wrappers make both calls back to back, and
 * each such call overwrites the fields for every other caller. The week helpers treat Monday as
 * the first day and Sunday as the last.
 */
package com.pribefen.callcenter.utils;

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
	 * month holds 1 to 12, one more than Calendar.MONTH.
	 */
	private static int year;
	private static int month;
	private static int day;
	private static int hour;
	private static int minute;
	private static int second;
	
	/**
	 * Returns a copy set to day 1 of the same month, keeping the time of day; the argument is
	 * unchanged.
	 */
	public static Calendar getMonth(Calendar cal){
		Calendar retCalendar = (Calendar) cal.clone();
		retCalendar.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
		return retCalendar;
	}

	public static void init() {
		Calendar now = Calendar.getInstance();
		year = now.get(Calendar.YEAR);
		month = now.get(Calendar.MONTH) + 1;
		day = now.get(Calendar.DAY_OF_MONTH);
		hour = now.get(Calendar.HOUR_OF_DAY);
		minute = now.get(Calendar.MINUTE);
		second = now.get(Calendar.SECOND);
	}
	
	//获取“月-日”形式，非今年时带上年份
	  public static String getDayOfMonth(Calendar cal){
		  if (null==cal) {
			  return "";
		  }
		  init(cal);
		  int y = Calendar.getInstance().get(Calendar.YEAR);
		  int d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		  int m = Calendar.getInstance().get(Calendar.MONTH);
		  // Month and day are unpadded, so month 3 day 7 gives "3-7" this year and "<year> 3-7"
		  // otherwise; init(cal) may already have changed cal's year.
		  if(year == y ){
			  return month +  "-" + day;
		  }else {
			  return year + " " +  month + "-" + day;
		  }
	  }
	  
	  //将字符串类型转化成Date类型
	  public static Date strToDate(String str){
		  // Returns null when the text does not begin with a yyyy-MM-dd date.
		  DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	      Date date = null;
	      try {
	          date = sdf.parse(str);
	      } catch (ParseException ex) {
	          return null;
	      }
	      return date;
	  }

	public static void init(Calendar cal) {
		// Treats years below 100 as two-digit years, so 21 becomes 2021, and does so by changing
		// the caller's own Calendar.
		if (cal.get(Calendar.YEAR) < 100) {
			cal.add(Calendar.YEAR, 2000); // 处理yy年两位表示问题
		}

		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DAY_OF_MONTH);
		hour = cal.get(Calendar.HOUR_OF_DAY);
		minute = cal.get(Calendar.MINUTE);
		second = cal.get(Calendar.SECOND);

	}

	public static void init(Date date) {
		// Uses the default time zone, without the two-digit year handling of the Calendar
		// overload.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DAY_OF_MONTH);
		hour = cal.get(Calendar.HOUR_OF_DAY);
		minute = cal.get(Calendar.MINUTE);
		second = cal.get(Calendar.SECOND);
	}

	public static String genDateTimeStr() {
		// Every part after the year is padded to two digits, so month 3, day 7, 9:05:00 gives
		// "<year>-03-07 09:05:00".
		StringBuffer buf = new StringBuffer();
		buf.append(year + "-");
		if (month < 10)
			buf.append("0" + month + "-");
		else
			buf.append(month + "-");

		if (day < 10)
			buf.append("0" + day + " ");
		else
			buf.append(day + " ");

		if (hour < 10)
			buf.append("0" + hour + ":");
		else
			buf.append(hour + ":");

		if (minute < 10)
			buf.append("0" + minute + ":");
		else
			buf.append(minute + ":");

		if (second < 10)
			buf.append("0" + second);
		else
			buf.append(second);

		return buf.toString();
	}

	// 日期生成核心
	public static String genDateStr() {
		StringBuffer buf = new StringBuffer();
		buf.append(year + "-");
		if (month < 10)
			buf.append("0" + month + "-");
		else
			buf.append(month + "-");

		if (day < 10)
			buf.append("0" + day);
		else
			buf.append(day);

		return buf.toString();
	}

	public static String genDateStr1() {
		// Year and padded month only, e.g. "<year>-03".
		StringBuffer buf = new StringBuffer();
		buf.append(year + "-");
		if (month < 10)
			buf.append("0" + month);
		else
			buf.append(month);

		return buf.toString();
	}

	public static String genDateStr2() {
		// Padded month and day without the year, e.g. "03-07"; genDateMonthStr and genHMStr build
		// the same shapes as this and genTimeStr.
		StringBuffer buf = new StringBuffer();
		if (month < 10)
			buf.append("0" + month + "-");
		else
			buf.append(month + "-");

		if (day < 10)
			buf.append("0" + day);
		else
			buf.append(day);

		return buf.toString();
	}
	public static String genDateStr3() {
	    // Another year adds a "<year>年" prefix. Today gives 今天, and a day number one lower in this
	    // month and year gives 昨天, so the previous month's last day gets the padded 03月07日 form
	    // instead.
	    int   y = Calendar.getInstance().get(Calendar.YEAR);  
	    int   d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	    int   m = Calendar.getInstance().get(Calendar.MONTH);
	    StringBuffer buf = new StringBuffer();
	    if(year != y){
	    	buf.append(year + "" + "年");
	    }
	    if(day == d && m + 1 == month && y == year){
	    	buf.append("今天");
	    }else if(day == d - 1 && m + 1 == month && y == year){
	    	buf.append("昨天");
	    }else{
			if (month < 10)
			    buf.append("0" + month + "" + "月");
			else
				buf.append(month + "" + "月");
			if (day < 10)
			    buf.append("0" + day + "" + "日");
			else
				buf.append(day + "" + "日");
	    }
		return buf.toString();
	}
	
	// 时间生成核心
	public static String genTimeStr() {
		StringBuffer buf = new StringBuffer();
		if (hour < 10)
			buf.append("0" + hour + ":");
		else
			buf.append(hour + ":");

		if (minute < 10)
			buf.append("0" + minute);
		else
			buf.append(minute);

		return buf.toString();
	}

	public static int genTimeInt() {
		StringBuffer buf = new StringBuffer();
		if (hour < 10)
			buf.append("0" + hour);
		else
			buf.append(hour);

		if (minute < 10)
			buf.append("0" + minute);
		else
			buf.append(minute);

		String b = buf.toString();
		// "0905" from 09:05 parses to 905, so the leading zero is lost.
		int c = 0;
		try {
			c = Integer.parseInt(b);
		} catch (NumberFormatException excp) {
			excp.printStackTrace();
		}
		return c;
	}

	// 月日生成核心
	public static String genDateMonthStr() {
		StringBuffer buf = new StringBuffer();
		if (month < 10)
			buf.append("0" + month + "-");
		else
			buf.append(month + "-");

		if (day < 10)
			buf.append("0" + day);
		else
			buf.append(day);

		return buf.toString();
	}

	// 小时、分钟生核心
	public static String genHMStr() {
		StringBuffer buf = new StringBuffer();
		if (hour < 10)
			buf.append("0" + hour + ":");
		else
			buf.append(hour + ":");

		if (minute < 10)
			buf.append("0" + minute);
		else
			buf.append(minute);

		return buf.toString();
	}

	public static String toDateTimeStr() {
		// Each to* wrapper calls init right before its gen method, so the fields read are the ones
		// just set from the argument.
		init();
		return genDateTimeStr();
	}

	public static String toDateTimeStr(Date date) {
		init(date);
		return genDateTimeStr();
	}

	public static String toDateTimeStr(Calendar cal) {
		// A null Calendar gives "" here and in the other Calendar wrappers, and 0 in toTimeInt.
		if (null==cal) {
			return "";
		}
		init(cal);
		return genDateTimeStr();
	}

	public static String toDateStr(Calendar cal) {
		if (null==cal) {
			return "";
		}
		init(cal);
		return genDateStr();
	}

	public static String toDateStr1(Calendar cal) {
		if (null==cal) {
			return "";
		}
		init(cal);
		return genDateStr1();
	}
	public static String toDateStr2(Calendar cal) {
		if (null==cal) {
			return "";
		}
		init(cal);
		return genDateStr2();
	}
	public static String toDateStr3(Calendar cal) {
		if (null==cal) {
			return "";
		}
		init(cal);
		return genDateStr3();
	}
	  public static String decideTodayrYesterday(Calendar cal){
		  // Uses the same today and yesterday test as genDateStr3, but other days give an unpadded
		  // month-day, and other years give "<year> month-day" without that test.
		  if (null==cal) {
			  return "";
		  }
		  init(cal);
		  int   y = Calendar.getInstance().get(Calendar.YEAR);  
		  int   d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		  int   m = Calendar.getInstance().get(Calendar.MONTH);
		  if(year == y ){
			  if(day == d && m + 1 == month && y == year){
			    	return "今天";
			  }else if(day == d - 1 && m + 1 == month && y == year ){
			    	return "昨天";
			  }else {
				  return month + "-" + day;
			  }
		  }else {
			  return year + " " +  month + "-" + day;
		  }
	  }
	public static String toTimeStr(Calendar cal) {
		if (null==cal) {
			return "";
		}
		init(cal);
		return genTimeStr();
	}

	public static int toTimeInt(Calendar cal) {
		if (null==cal) {
			return 0;
		}
		init(cal);
		return genTimeInt();
	}

	public static String toDateMonthStr(Calendar cal) {
		if (null==cal) {
			return "";
		}
		init(cal);
		return genDateMonthStr();
	}

	public static String toHMStr(Calendar cal) {
		if (null==cal) {
			return "";
		}
		init(cal);
		return genHMStr();
	}

	public static Calendar fromDateTimeStr(String time) {
		// Blank text, the literal "null" and unparsable text all give null.
		if (StringUtils.strIsNull(time)) {
			return null;
		}
		Calendar calendar = new GregorianCalendar();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			return null;
		}
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * 获取24小时的当前时间
	 */
	public static String get24Time() {
		Date date = new Date(System.currentTimeMillis());
		// Dots separate the date parts, e.g. "<year>.03.07 09:05:00".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		return sdf.format(date);
	}
	/**
	 * 毫秒转时间
	 * 
	 * @param msec
	 */
	public static String getTimeShort(long msec) {
		// Keeps only the 24-hour hour and minute of the epoch milliseconds, in the default time
		// zone.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date date = null;
		try {
			date = new Date(msec);
		} catch (Exception e) {
			date = new Date();
		}
		return sdf.format(date);
	}

	/**
	 * 毫秒转时间
	 * 
	 * @param time
	 */
	public static String getTime(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		Date date = null;
		try {
			date = new Date(time);
		} catch (Exception e) {
			e.printStackTrace();
			date = new Date();
		}
		return sdf.format(date);
	}

	/**
	 * 解析日期字符串并格式化，解析失败时使用当前时间
	 * 
	 * @param longTxt
	 */
	public static String timeToLong(String longTxt) {
		// Text the Date(String) constructor cannot parse throws, and the current time is formatted
		// in its place.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		Date date = null;
		try {
			date = new Date(longTxt);
		} catch (Exception e) {
			e.printStackTrace();
			date = new Date();
		}
		return sdf.format(date);
	}

	public static Calendar fromDateStr(String time) {
		if (StringUtils.strIsNull(time)) {
			return null;
		}
		// Follows the same rules as fromDateTimeStr; the result is at midnight local time.
		Calendar calendar = new GregorianCalendar();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			return null;
		}
		calendar.setTime(date);
		return calendar;
	}

	// 返回字符串、去秒、
	public static String getTimeNoSed(Date date) {

		TimeHelper.init(date);
		// Unpadded, so month 3, day 7, 9:05 gives "<year>-3-7 9:5".
		StringBuffer sb = new StringBuffer();
		sb.append(TimeHelper.year + "-");
		sb.append(TimeHelper.month + "-");
		sb.append(TimeHelper.day + " ");
		sb.append(TimeHelper.hour + ":");
		sb.append(TimeHelper.minute);
		return sb.toString();
	}

	public static String getCCOLtime(Timestamp sja_s) {

		long sjachuo = sja_s.getTime();// 将时间转换为时间戳

		// A future timestamp gives negative seconds and so takes the seconds branch; 125 seconds
		// gives "2分前" below.
		long timemi = (new Date().getTime() - sjachuo) / 1000;

		if (timemi < 60) {

			return timemi + "秒前";// 为秒

		} else {
			if (timemi >= 60 && timemi < 3600) {

				return timemi / 60 + "分前";// 只显示到分

			} else {// 显示到时间

				return TimeHelper.getTimeNoSed(new Date(sja_s.getTime()));

			}
		}
	}

	// 两个日期相差的天数
	public static int comparDate(Calendar c1, Calendar c2) {
		// Clones are truncated to midnight, so the arguments stay unchanged and only dates count;
		// rounding absorbs 23- or 25-hour daylight-saving days. c1 at 23:00 and c2 at 01:00 on the
		// previous day give 1.
		c1 = (Calendar) c1.clone();
		c2 = (Calendar) c2.clone();
		c1.set(Calendar.MILLISECOND, 0);
		c1.set(Calendar.SECOND, 0);
		c1.set(Calendar.MINUTE, 0);
		c1.set(Calendar.HOUR_OF_DAY, 0);
		
		c2.set(Calendar.MILLISECOND, 0);
		c2.set(Calendar.SECOND, 0);
		c2.set(Calendar.MINUTE, 0);
		c2.set(Calendar.HOUR_OF_DAY, 0);

		long aa = c1.getTimeInMillis();
		long bb = c2.getTimeInMillis();
		      
		return (int) Math.round((aa -  bb)/(double)(24*60*60*1000));
	}

	// 尚未完成换算，始终返回0
	public int timeToInt(Calendar cDate) {
		toTimeStr(cDate).split(":");
		return 0;
	}

	// 考虑新年的那一周的星期
	public static void getWeek(Calendar cDate, Calendar cBeginDate,
			Calendar cEndDate) {
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so a Wednesday (4) moves cBeginDate back 2
		// days and cEndDate forward 4, and a Sunday moves them back 6 and forward 0. The offsets
		// come from cDate but are added to the other two calendars, so callers pass copies of
		// cDate.
		int nFirstDay = cDate.get(Calendar.DAY_OF_WEEK);

		int nFromBeginDay;
		int nFromEndDay;
		// 是否是星期日
		if (nFirstDay != 1) {
			nFromBeginDay = nFirstDay - 2;
			nFromEndDay = 7 - nFirstDay + 1;
		}

		else {
			nFromBeginDay = 6;
			nFromEndDay = 0;
		}

		cBeginDate.add(Calendar.DATE, -nFromBeginDay);
		cEndDate.add(Calendar.DATE, nFromEndDay);
	}

	// 得到指定日期所在周的周一的Calendar对象
	public static Calendar getMonday(Calendar cDate) {

		// Uses the same offset as getWeek's begin date, applied to a clone.
		Calendar cBeginDate = (Calendar) cDate.clone();

		int nFirstDay = cDate.get(Calendar.DAY_OF_WEEK);
		int nFromBeginDay;

		// 是否是星期日
		if (nFirstDay != 1) {
			nFromBeginDay = nFirstDay - 2;
		} else {
			nFromBeginDay = 6;
		}

		cBeginDate.add(Calendar.DATE, -nFromBeginDay);
		return cBeginDate;
	}

	// 得到指定日期所在周的周日的Calendar对象
	public static Calendar getSunday(Calendar cDate) {

		Calendar cEndDate = (Calendar) cDate.clone();
		int nFirstDay = cDate.get(Calendar.DAY_OF_WEEK);
		int nFromEndDay;

		// 是否是星期日
		if (nFirstDay != 1) {
			nFromEndDay = 7 - nFirstDay + 1;
		} else {
			nFromEndDay = 0;
		}

		cEndDate.add(Calendar.DATE, nFromEndDay);
		return cEndDate;
	}

	public static void getMonth(Calendar cDate, Calendar cStartDate,
			Calendar cEndDate) {

		// cDate is not read: cStartDate moves to day 1 of its own month, and cEndDate to its own
		// month's last day, reached as the next month's first day minus one.
		cStartDate.set(Calendar.DATE, 1);
		cEndDate.set(Calendar.DATE, 1);
		cEndDate.add(Calendar.MONTH, 1);
		cEndDate.add(Calendar.DATE, -1);
	}

	// 根据年和月求出该月天数
	public static int getdays(int year, int month) {
		// month is 0-based, so getdays(2024, 1) gives 29. Day 1 is set before adding a month so
		// that a current day such as 31 is not clamped, and going back one day then lands on the
		// month's last day.
		int d = 0;

		Calendar cDate = Calendar.getInstance();
		cDate.set(Calendar.YEAR, year);
		cDate.set(Calendar.MONTH, (month));
		cDate.set(Calendar.DATE, 1);
		cDate.add(Calendar.MONTH, 1);
		cDate.add(Calendar.DATE, -1);
		d = cDate.get(Calendar.DATE);
		return d;
	}

	/**
	 * 利用Calendar类获取某一日期到现在的年龄（只按年份计算）
	 **/
	public static int getAge(Calendar c) {
		int age = 0;

		Calendar now = Calendar.getInstance();
		int nowyear = now.get(Calendar.YEAR);

		Calendar maybe = c;
		int mabeyear = maybe.get(Calendar.YEAR);

		// Counts years only, so last December gives 1 in January.
		age = nowyear - mabeyear;

		return age;
	}

	/**
	 * 获取指定时间距离现在的分钟数
	 * 
	 * @param fromtime
	 */
	public static long getGoMinites(Calendar fromtime) {
		if (fromtime == null) {
			return -1;
		}
		long frommillis = fromtime.getTimeInMillis();
		Calendar nowtime = Calendar.getInstance();
		// Division truncates, so 119 seconds gives 1; a future time gives a negative count, and
		// null gives -1.
		return (nowtime.getTimeInMillis() - frommillis) / 1000 / 60;
	}

	// 获取日期所在月的每周一。并按格式返回（如2011-01-03）
	public static List<String> getMonthMondays(Calendar c) {
		List<String> list = new ArrayList<String>();
		Calendar cc = (Calendar) c.clone();
		int nowmonth = cc.get(Calendar.MONTH);
		cc.set(Calendar.DATE, 1);

		Calendar start = (Calendar) cc.clone();
		// getWeek moves start back to the Monday of the week holding day 1, and when that Monday
		// lies in the previous month the list begins a week later. Each date is formatted by
		// toDateStr, which overwrites the shared fields.
		getWeek(cc, start, (Calendar) cc.clone());
		if (start.get(Calendar.MONTH) != nowmonth) {
			start.add(Calendar.DATE, 7);
		}
		do {
			list.add(toDateStr(start));
			start.add(Calendar.DATE, 7);
		} while (start.get(Calendar.MONTH) == nowmonth);
		return list;

	}

	//获得1970年到该时间的天数
	public static long getDay(Calendar c)
	{ 
		// Printing overwrites the shared fields; the count divides epoch milliseconds into whole
		// UTC days.
		System.out.println(TimeHelper.toDateTimeStr(c));
		long start=0; 
		long curr=0; 
		start=c.getTimeInMillis(); 
		curr=start/1000/60/60/24;
		return curr; 
		
	}

	   /**    
	 * 获取短时间格式：“昨天”“前天”或具体时间
	 * @param cal
	 */
	public static String getShortTime(Calendar cal){
		  Calendar cal2 = Calendar.getInstance();
		  String strPat ;
		  int years = cal.get(Calendar.YEAR);
		  int months = cal.get(Calendar.MONTH) + 1;
		  int days = cal.get(Calendar.DATE);
		  int years2 = cal2.get(Calendar.YEAR);
		  int months2 = cal2.get(Calendar.MONTH) + 1;
		  int days2 = cal2.get(Calendar.DATE);
		  // Year, month and day differences are checked in that order, and a later check is
		  // reached only when the earlier ones are zero or negative; day differences 2, 1 and 0
		  // give 前天, 昨天 and HH:mm.
		  if(years2 - years > 0){
			   strPat = "yy年MM\ufffd?";
			   return new SimpleDateFormat(strPat).format(cal.getTime());
		  }
		  if(months2 - months > 0){
			   strPat = "MM月dd\ufffd?";
			   return new SimpleDateFormat(strPat).format(cal.getTime());
		  }
		  if(days2 -days >2){
			   strPat = "MM月dd\ufffd?";
			   return new SimpleDateFormat(strPat).format(cal.getTime());
		  }
		  if(days2 - days == 2){
			   return "前天";
		  }
		  if(days2 - days ==1){
			   return "昨天";
		  }
		  if(days2 - days ==0){
			   strPat = "HH:mm";
			   return new SimpleDateFormat(strPat).format(cal.getTime());
		  }
		  strPat = "yy年MM\ufffd?";
		  return new SimpleDateFormat(strPat).format(cal.getTime());
	}
		public static String Calendar2String(Calendar cal, String strDataFormat)
		{
			// An invalid pattern throws IllegalArgumentException.
			return new SimpleDateFormat(strDataFormat).format(cal.getTime());
		}
}
