package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.CallSession;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 视频呼叫的会话消息：呼叫方发 29，被叫方回 37
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CallSessionMsg extends BaseMsg {
    CallSession callSession;

    public CallSessionMsg() {
        this(29);
    }

    public CallSessionMsg(int msgType) {
        this.msg = "视频呼叫会话";
        this.msgType = msgType;
    }

    public CallSession getCallSession() {
        return callSession;
    }

    public void setCallSession(CallSession callSession) {
        this.callSession = callSession;
    }
}
