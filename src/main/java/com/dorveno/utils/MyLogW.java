package com.dorveno.utils;

import android.util.Log;

/** Warning-level log of the video rooms. */
public class MyLogW {
    public static final String TAG = "MyLogW";

    public static void e(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.w(tag, msg);
    }
}
