/*
 * Replacement for the TV maker's media log (com.tianci.media.api.Log), which no registry serves:
 * writes to Android's log.
 */
package com.tianci.media.api;

public class Log {
    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
