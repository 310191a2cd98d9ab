package com.pribefen.callcenter.msg;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 即时消息的基类：msgType 区分消息，msg 为说明，onLineMsg 表示是否为在线消息（登录10秒后收到）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseMsg implements Serializable {
    protected String msg;
    protected int msgType;
    protected boolean onLineMsg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public boolean isOnLineMsg() {
        return onLineMsg;
    }

    public void setOnLineMsg(boolean onLineMsg) {
        this.onLineMsg = onLineMsg;
    }
}
