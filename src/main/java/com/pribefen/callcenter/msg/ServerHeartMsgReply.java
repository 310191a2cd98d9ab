/*
 * Server's reply to a heartbeat, with type code 17 and no payload.
 */
package com.pribefen.callcenter.msg;

/**
 * 服务器心跳回复
 */
public class ServerHeartMsgReply extends BaseMsg {


    public ServerHeartMsgReply() {
        this.msg = "服务器回复心跳消息";
        this.msgType = 17;
    }
}
