/*
 * Writes info-level Logcat lines with the calling method and line appended. logCat also forwards
 * the text to ReceivedMsg.getmQueueUserListenner() when that listener is set, and i logs only when
 * IManager.isLogcat() or write is true.
 */
package com.pribefen.callcenter.utils;

import android.util.Log;

import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.im.ReceivedMsg;

public class WQSLog {
	public static void logCat(String tag, String msg) {
		logCat(tag, msg, 3);
	}

	public static void logCat(String tag, String msg, int i) {

		Log.i(tag, msg + getLineInfo(i));
		if (ReceivedMsg.getmQueueUserListenner() != null) {
			ReceivedMsg.getmQueueUserListenner().logCat(msg);
		}

	}

	public static void i(String tag, String msg, boolean write, int i) {
		if (IManager.isLogcat() || write) {
			Log.i(tag, getLineInfo() + "行》" + msg + getLineInfo(i));
		}
	}

	public static void i(String tag, String msg, boolean write) {
		i(tag, msg, write, 3);
	}

	public static void i(String tag, String msg) {
		i(tag, msg, true);

	}

	public static String getLineInfo(int i) {
		try {
			// Index 0 is this method and 1 is the overload that called it, so the default 3 names
			// the caller of the two-argument logCat; an index past the stack returns error text
			// instead.
			StackTraceElement ste = new Throwable().getStackTrace()[i];
			return "<" + ste.getMethodName() + ": Line " + ste.getLineNumber();
		} catch (Exception e) {
			return "Throwable异常" + e.toString();
		}

	}

	public static int getLineInfo() {
		StackTraceElement ste = new Throwable().getStackTrace()[4];
		return ste.getLineNumber();

	}
}
