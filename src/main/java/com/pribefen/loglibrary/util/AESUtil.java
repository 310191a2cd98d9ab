package com.pribefen.loglibrary.util;

/**
 * Holds the AES key that the app hands to the log library (LogActivity.initLogActivity).
 */
public class AESUtil {
    public static String AESKey;
}
