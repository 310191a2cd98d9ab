package com.pribefen.ybyhttp.util;

import android.util.Log;

/**
 * Log of the requests and answers that HttpControl sends and receives.
 */
public class HttpLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
