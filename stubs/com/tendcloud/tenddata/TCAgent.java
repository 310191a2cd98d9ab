/*
 * Stand-in for the TalkingData statistics SDK (not to be had here): page views are kept in the
 * log only.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

    private TCAgent() { }

    public static void onPageStart(Context context, String pageName) {
        Log.d("TCAgent", "page start: " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d("TCAgent", "page end: " + pageName);
    }
}
