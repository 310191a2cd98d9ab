package com.pribefen.ybyuser.util;

import java.util.Calendar;

/**
 * The app's date helpers: those of com.pribefen.ybyhttp.util.TimeHelper, plus the few below.
 */
public class TimeHelper extends com.pribefen.ybyhttp.util.TimeHelper {

	/** "yyyy-MM-dd HH:mm:ss" text as milliseconds, 0 when it does not parse. */
	public static long getTime(String time) {
		return timeToLong(time);
	}

	/** A count of seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05"; below 0 gives "00:00:00". */
	public static String secondToTime(long seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}
}
