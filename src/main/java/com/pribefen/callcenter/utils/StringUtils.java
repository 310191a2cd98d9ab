/*
 * Small string helpers for blank checks, truncation with an ellipsis, masking phone numbers,
 * stripping markup and formatting millisecond durations.
 */
package com.pribefen.callcenter.utils;

public class StringUtils {

	/**
	 * True for null, empty, whitespace-only, or the literal text "null".
	 */
	public static boolean strIsNull(String str) {
		return str == null || str.equals("") || str.trim().length() == 0
				|| "null".equals(str) ? true : false;
	}

	public static String sub(String content, int size) {
		if (content.length() > size) {
			return content.substring(0, size) + "...";
		}

		return content;
	}

	public static String phone2Name(String phone) {

		if (strIsNull(phone)) {
			return null;
		} else if (phone.length() < 11) {
			return phone;
		}

		// Keeps the first three characters and the last one, so "12345678901" becomes "123***1";
		// shorter inputs were returned unchanged above.
		return phone.substring(0, 3) + "***"
				+ phone.substring(phone.length() - 1, phone.length());

	}

	public static String html2text(String content, int size) {
		while (content.indexOf('<') != -1 && content.indexOf('>') != -1) {
			// A '>' before any '<' means the text starts inside a tag, so everything through that
			// '>' is dropped.
			if (content.indexOf('<') > content.indexOf('>')) {
				content = content.substring(content.indexOf('>') + 1);
			} else
				content = content.substring(0, content.indexOf('<'))
						+ content.substring(content.indexOf('>') + 1,
								content.length());
		}
		// Removes a literal backslash-u and up to four following characters, clamped to the end of
		// the string.
		while (content.indexOf("\\u") != -1) {
			content = content.substring(0, content.indexOf("\\u"))
					+ content.substring(Math.min(content.indexOf("\\u") + 2 + 4,
							content.length()));
		}
		content = content.replace("\r\n", "");
		content = content.replace("\t", "");
		content = content.replace("&nbsp;", "");
		content = content.replace(" ", "");
		content = content.replace("\n", "");
		// Keeps size - 1 characters plus "...", e.g. size 5 gives four characters and the
		// ellipsis.
		if (content.length() > size)
			content = content.substring(0, size - 1) + "...";

		return content;
	}

	public static String generateTime(long time) {
		// 3725000 ms gives "1:02:05"; with zero hours the hour part is omitted, so 65000 ms gives
		// "01:05".
		long totalSeconds = time / 1000;// 秒
		long totalMinutes = totalSeconds / 60;
		int seconds = (int) (totalSeconds % 60);
		int minutes = (int) (totalMinutes % 60);
		int hours = (int) (totalMinutes / 60);

		return (hours == 0 ? "" : hours + ":") + (minutes < 10 ? "0" + minutes
				: "" + minutes) + ":"
				+ (seconds < 10 ? "0" + seconds : "" + seconds);
	}
}
