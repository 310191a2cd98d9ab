/*
 * Contract for a call controller that starts a call by account and reports a session id.
 */
package com.pribefen.ybyuser.activitycontrol;

import android.os.Bundle;

public interface CallIntreface {
    boolean initCall(String account);
    void onCreate(Bundle savedInstanceState);
    void endCall();
    void onPause();
    void onResume();
    void onDestroy();
    long getsessionId();
}
