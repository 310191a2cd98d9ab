/*
 * Wraps the IM SDK's QLog levels and prefixes every tag with a fixed string, so all these entries
 * share one tag family.
 */
package com.pribefen.callcenter.tencent.txim.utils;

import com.tencent.imsdk.log.QLog;

public class TUIKitLog extends QLog {

    private static final String PRE = "TUIKit-TUIKitLog";
    /**
     * The prefix is joined with no separator, so tag "Chat" becomes "TUIKit-TUIKitLogChat".
     */
    private static String mixTag(String tag) {
        return PRE + tag;
    }

    public static void v(String tag, String msg) {
        QLog.v(mixTag(tag), msg);
    }

    public static void d(String tag, String msg) {
        QLog.d(mixTag(tag), msg);
    }

    public static void i(String tag, String msg) {
        QLog.i(mixTag(tag), msg);
    }

    public static void w(String tag, String msg) {
        QLog.w(mixTag(tag), msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        // Only the throwable's message is appended directly to msg, without its stack trace. A
        // null tr throws NullPointerException.
        QLog.w(mixTag(tag), msg + tr.getMessage());
    }

    public static void e(String tag, String msg) {
        QLog.e(mixTag(tag), msg);
    }
}
