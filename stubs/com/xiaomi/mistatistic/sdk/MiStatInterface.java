/*
 * Stand-in for the Xiaomi statistics SDK (not to be had here): page views are kept in the log only.
 */
package com.xiaomi.mistatistic.sdk;

import android.content.Context;
import android.util.Log;

public class MiStatInterface {

    private MiStatInterface() { }

    public static void recordPageStart(Context context, String pageName) {
        Log.d("MiStatInterface", "page start: " + pageName);
    }

    public static void recordPageEnd() {
        Log.d("MiStatInterface", "page end");
    }
}
