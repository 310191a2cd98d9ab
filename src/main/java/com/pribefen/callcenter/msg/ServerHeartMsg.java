/*
 * Heartbeat sent to the server, with type code 16 and no payload.
 */
package com.pribefen.callcenter.msg;

/**
 * 服务器心跳
 */
public class ServerHeartMsg extends BaseMsg {

    public ServerHeartMsg() {
        this.msg = "向服务器发送心跳消息";
        this.msgType = 16;
    }
}
