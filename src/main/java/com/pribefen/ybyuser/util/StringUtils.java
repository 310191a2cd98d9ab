/*
 * Static string helpers: a blank check, truncation with "...", phone masking, HTML-to-text
 * flattening and formatting of durations as H:MM:SS.
 */
package com.pribefen.ybyuser.util;

public class StringUtils {
    static String TAG="StringUtils";


	/**
	 * 判断是否有效
	 * @param s
	 * @return
	 */
	public static boolean strIsNull(String s) {
		// Returns true for null, empty, whitespace-only and the literal text "null".
		if (s == null || s.equals("") || s.trim().length() == 0||"null".equals(s)) {
            return true;
		}
        return false;
	}


	/**
	 * Example: sub("abcdef", 3) returns "abc...". A null src throws.
	 */
	public static String sub(String src,int length){
		if(src.length()>length){
			return src.substring(0,length)+"...";
		}else {
			return src;
		}
	}


	public static String phone2Name(String phone){
		if(strIsNull(phone)){
			return  null;
		}
		if(phone.length()<11){
			return phone;
		}

		// Keeps the first three characters and the last one, for example "13812345678" becomes
		// "138***8".
		return phone.substring(0,3)+"***"+phone.substring(phone.length()-1,phone.length());
	}


	public static String html2text(String str,int length){
		String result = str;
		// 去掉 HTML 标签
		while (true) {
			int start = result.indexOf('<');
			int end = result.indexOf('>');
			// Stops as soon as either bracket is missing, so an unclosed "<" stays in the text.
			if (start == -1||end==-1) {
				break;
			}
			// A ">" before the first "<" drops everything up to it, for example "a>b<c>" becomes
			// "b<c>" and then "b".
			if(start>end) {
				result = result.substring(end+1);
				continue;
			}
			String substring = result.substring(0,start);
			result =substring +  result.substring(end+1,result.length());
		}

		// 去掉 "\\u" 开头的转义序列
		while (true) {
			int start = result.indexOf("\\u");
			int end = start+4;
			if (start == -1) {
				break;
			}
			String substring = result.substring(0,start);
			// Removes the six characters of the escape (fewer at the end), starting at the backslash.
			result =substring + result.substring(Math.min(end+2,result.length()));
		}
		result = result.replace("\r\n", "").replace("\t", "").replace("&nbsp;", "").replace(" ", "").replace("\n", "");


		if(result.length()>length){
			// Keeps length-1 characters before "...", so length 5 gives 4 characters plus "...".
			return result.substring(0,length-1)+"...";
		}else {
			return result;
		}
	}


	/**
	 * 毫秒转化
	 * @param milliSecond
	 * @return
	 */
	public static String generateTime(long milliSecond) {
		// 以下分别代表：计算总的秒数、分钟数、小时数
		long totalSeconds = milliSecond / 1000;
		long totalMinutes = totalSeconds / 60;
		// Hours are not wrapped at 24. Example: 3725000 ms gives 3725 s, 62 min, then 1 h, 2 min
		// and 5 s, which is "1:02:05". With 65000 ms the hour part is empty and the result is
		// "01:05".
		int hours = (int) (totalMinutes / 60);
		int minutes = (int) (totalMinutes % 60);
		int seconds = (int) (totalSeconds % 60);

		// 以下分别代表：时、分、秒
		String strHours = hours == 0 ? "" : hours + ":";
		String strMinutes = minutes < 10 ? "0" + minutes + ":" : minutes + ":";
		String strSeconds = seconds < 10 ? "0" + seconds : seconds + "";
		return strHours + strMinutes + strSeconds;
	}



	/**
	 * 秒转化
	 * @param
	 * @return
	 */
	public static String generateTimeseconds(long totalSeconds) {
		// Same formatting as generateTime, but the input is already in seconds, so 3725 gives
		// "1:02:05".
		long totalMinutes = totalSeconds / 60;
		int hours = (int) (totalMinutes / 60);
		int minutes = (int) (totalMinutes % 60);
		int seconds = (int) (totalSeconds % 60);

		// 以下分别代表：时、分、秒
		String strHours = hours == 0 ? "" : hours + ":";
		String strMinutes = minutes < 10 ? "0" + minutes + ":" : minutes + ":";
		String strSeconds = seconds < 10 ? "0" + seconds : seconds + "";
		return strHours + strMinutes + strSeconds;
	}


}
