package com.dorveno.utils;

import android.util.Log;

/** Info-level log of the live rooms. */
public class SxbLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
