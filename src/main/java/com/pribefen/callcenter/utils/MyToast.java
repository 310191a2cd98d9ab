package com.pribefen.callcenter.utils;

import android.util.Log;

public class MyToast {

    /**
     * Writes an error-level log line tagged "wqs"; no toast is shown. The location appended is the
     * caller of whoever called this method.
     */
    public static void makeText(String str) {
        Log.e("wqs", str + ":" + getLineInfo3());
    }

    public static void yiXinLog(String tag, String str) {
        Log.e(tag, str + ":" + getLineInfo3());
    }

    /**
     * Frame 0 is this method and frame 1 its caller, so frame 3 is two levels above makeText or
     * yiXinLog. Shallower stacks throw ArrayIndexOutOfBoundsException, and the code falls back to
     * frame 2, then frame 1.
     */
    public static String getLineInfo3() {
        StackTraceElement ste = null;
        try {
            ste = new Throwable().getStackTrace()[3];
            StringBuilder sb = new StringBuilder();
            sb.append(ste.getClassName()).append(":");
            sb.append(ste.getMethodName()).append(": ");
            sb.append("Line ").append(ste.getLineNumber());

            return sb.toString();
        } catch (Exception e) {
            try {
                ste = new Throwable().getStackTrace()[2];
                StringBuilder sb = new StringBuilder();
                sb.append(ste.getClassName()).append(":");
                sb.append(ste.getMethodName()).append(": ");
                sb.append("Line ").append(ste.getLineNumber());

                return sb.toString();
            } catch (Exception e2) {
                ste = new Throwable().getStackTrace()[1];
                StringBuilder sb = new StringBuilder();
                sb.append(ste.getClassName()).append(":");
                sb.append(ste.getMethodName()).append(": ");
                sb.append("Line ").append(ste.getLineNumber());

                return sb.toString();
            }


        }


    }
}
