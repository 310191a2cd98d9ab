package com.pribefen.ybyhttp.util;

/**
 * Text checks for the ybyhttp helpers.
 */
public class StringUtils {
    /** True for null, for empty or whitespace-only text, and for the literal text "null". */
    public static boolean strIsNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }
}
