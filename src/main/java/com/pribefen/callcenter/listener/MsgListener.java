/*
 * Message callbacks: a login from another place arrives as a LoginMsg, and any custom message
 * arrives as a CustomMsg.
 */
package com.pribefen.callcenter.listener;

import com.pribefen.callcenter.msg.CustomMsg;
import com.pribefen.callcenter.msg.LoginMsg;

public interface MsgListener {

    /*
     * 异地登录
     */
    void onDistanceLogin(LoginMsg msg);

    /**
     * 自定义消息接收
     *
     * @param cMsg 消息内容
     */
    void onCustomMsg(final CustomMsg cMsg);

}
