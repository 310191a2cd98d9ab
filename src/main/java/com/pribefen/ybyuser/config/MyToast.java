package com.pribefen.ybyuser.config;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * The app's debug messages: each goes to the log under its own tag; makeText(Context, ...) also
 * shows a toast when Constant.DEBUG is set.
 */
public class MyToast extends com.pribefen.callcenter.utils.MyToast {

    public static void makeText(Context context, String str) {
        Log.e("wqs", str);
        if (Constant.DEBUG) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    }

    public static void printlog(String tag, String str) {
        Log.e(tag, str);
    }

    public static void yiXinLog(String str) {
        Log.e("yiXin", str);
    }

    public static void aidlLog(String str) {
        Log.e("aidl", str);
    }

    public static void bleText(String str) {
        Log.e("ble", str);
    }

    public static void daoyiTuiJianLog(String str) {
        Log.e("daoyiTuiJian", str);
    }

    public static void webviewText(String str) {
        Log.e("webview", str);
    }

    public static void videoPlayLog(String str) {
        Log.e("videoPlay", str);
    }

    public static void MainScreen3Text(String str) {
        Log.e("MainScreen3", str);
    }

    public static void weiXinPAyText(String str) {
        Log.e("weiXinPay", str);
    }
}
