package com.pribefen.ybyuser.activitycontrol;

import android.content.Context;
import android.util.Log;

/**
 * The consultation SDK's start-up as the app drives it. The SDK itself (a video engine) is not on
 * this machine: this plain stand-in keeps the context and the state of each step.
 */
public class SDKUtil implements SDKUtilInterface {
    static final String TAG = "SDKUtil";
    Context context;
    boolean loggedOn;
    String appkey;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void loginOn() {
        loggedOn = context != null;
        Log.i(TAG, "loginOn " + loggedOn);
    }

    @Override
    public void startZX(String appkey) {
        this.appkey = appkey;
        Log.i(TAG, "startZX " + appkey);
    }

    @Override
    public void init2(Context context) {
        init(context);
    }

    @Override
    public void ondesdroiy() {
        loggedOn = false;
    }

    @Override
    public void ondesdroiy2() {
        ondesdroiy();
        context = null;
    }
}
