/*
 * Contract for SDK setup, login, a start call given an app key, and teardown.
 */
package com.pribefen.ybyuser.activitycontrol;

import android.content.Context;

/**
 * 用于处理SDK相关操作的接口
 */
public interface SDKUtilInterface {
     void init(Context context);

     void loginOn();
     void startZX(String appkey);

     void init2(Context context);
     void ondesdroiy();
     void ondesdroiy2();
}
