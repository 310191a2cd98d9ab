/*
 * Holds a public, reassignable log tag for the logging library.
 */
package com.pribefen.loglibrary;

public class Constant {
    public static String TAG = "loglibrary";
}
