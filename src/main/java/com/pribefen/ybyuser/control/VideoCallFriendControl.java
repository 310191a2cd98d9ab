package com.pribefen.ybyuser.control;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribefen.ybyuser.activitycontrol.CallIntreface;
import com.pribefen.ybyuser.config.HWLab;
import com.pribefen.ybyuser.config.MyToast;

/**
 * Family video calls by the set-top box's video-phone number. The box's call engine is not on
 * this machine: a call is kept as the number called and a session id, and no picture flows.
 */
public class VideoCallFriendControl implements CallIntreface {
    final Activity activity;
    private long sessionId;

    public VideoCallFriendControl(Activity activity) {
        this.activity = activity;
    }

    /** Calls account; false when there is no number to call. */
    @Override
    public boolean initCall(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        HWLab.username = account;
        sessionId = System.currentTimeMillis();
        MyToast.makeText("initCall " + account);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        sessionId = 0;
    }

    @Override
    public void endCall() {
        sessionId = 0;
        HWLab.username = null;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        endCall();
    }

    @Override
    public long getsessionId() {
        return sessionId;
    }
}
