/*
 * True when the trimmed text has at least min characters; null fails.
 */
package com.pribefen.callcenter.utils;

public class TextYbyUtils {
	public static boolean minLength(String re, int min) {
		if (re == null || re.trim().length() < min) {
			return false;
		} else {
			return true;
		}
	}
}
