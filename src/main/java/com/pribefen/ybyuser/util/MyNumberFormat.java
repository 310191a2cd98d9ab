/*
 * Rounds floats to fixed decimals by formatting with DecimalFormat and parsing the text back, or
 * rounds them up to a coarse integer.
 */
package com.pribefen.ybyuser.util;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MyNumberFormat {

	public static float to2(float fa) {
		// US symbols force a '.' separator so Float.parseFloat can read the text; a parse failure
		// is logged and 0 is returned.
		DecimalFormat df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
		float a = 0.0f;
		try {
			a = Float.parseFloat(df.format(fa));
		} catch (NumberFormatException e) {
			Log.e("MyNumberFormat:to2", e.getMessage());
		}
		return a;
	}

	public static float to3(float fa) {
		DecimalFormat df = new DecimalFormat("##0.000", new DecimalFormatSymbols(Locale.US));
		float a = 0.0f;
		try {
			a = Float.parseFloat(df.format(fa));
		} catch (NumberFormatException e) {
			Log.e("MyNumberFormat:to2", e.getMessage());
		}
		return a;
	}

	public static float to1(float fa) {
		DecimalFormat df = new DecimalFormat("##0.0", new DecimalFormatSymbols(Locale.US));
		return Float.parseFloat(df.format(fa));
	}

	public static int toInt(float fa) {
		DecimalFormat df = new DecimalFormat("##0");
		return Integer.parseInt(df.format(fa));
	}

	// 按 fa 的位数向上取整（保留最高两位）
	public static int tobigInt(float fa) {
		// Trace: 1234.5 gives "1235", length 4 becomes 2, dd is 100, and the result is
		// ceil(12.345) * 100 = 1300; 7 stays 7.
		String num = "" + (int) Math.ceil(fa);
		int len = num.length();
		if (len >= 2)
			len--;
		len--;
		float dd = (float) Math.pow(10, len);
		return (int) Math.ceil(fa / dd) * (int) (dd);
	}
}
