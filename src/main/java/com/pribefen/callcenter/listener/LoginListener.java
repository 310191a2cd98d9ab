/*
 * Abstract connection callback: each Local method logs the account, message and response code
 * through WQSLog, then forwards the same arguments to the matching abstract method that the
 * subclass implements.
 */
package com.pribefen.callcenter.listener;

import com.pribefen.callcenter.utils.WQSLog;

import java.io.Serializable;

public abstract class LoginListener implements Serializable {
    /**
     * Not static and not transient, so each instance holds its own tag and it is written out when
     * the Serializable listener is serialized.
     */
    String TAG = "YBYIMLOG_LoginListener";

    /**
     * 服务器连接成功回调
     *
     * @param account 登录用户名
     * @param response
     * @param msg
     */
    public void onConnectedLocal(String account, int response, String msg) {
        WQSLog.i(TAG, account + "=" + msg + "=" + response);
        onConnected(account, response, msg);
    }

    public abstract void onConnected(String account, int response, String msg);
    /**
     * 服务器连接异常
     *
     * @param account 登录用户名
     * @param response
     * @param msg
     */
    public void onDisconnectedLocal(String account, int response, String msg) {
        WQSLog.i(TAG, account + "=" + msg + "=" + response);
        onDisconnected(account, response, msg);
    }

    public abstract void onDisconnected(String account, int response, String msg);
}
