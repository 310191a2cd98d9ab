package com.elrotec.framework.utils;

public class StringUtil {

    private StringUtil() { }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** True for a non-empty string of decimal digits only. */
    public static boolean isNumber(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
