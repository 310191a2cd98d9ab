package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.MucMember;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 聊天室消息（55）：eventType 为事件，mMucMember 为相关成员，sendUser 为发送者
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomMsg extends BaseMsg {
    int catRoomId;
    int eventType;
    MucMember mMucMember;
    MucMember sendUser;
    String channelN;

    public ChatRoomMsg() {
        this.msg = "聊天室消息";
        this.msgType = 55;
    }

    public ChatRoomMsg(int catRoomId, int eventType, MucMember mMucMember) {
        this();
        this.catRoomId = catRoomId;
        this.eventType = eventType;
        this.mMucMember = mMucMember;
    }

    public ChatRoomMsg(int catRoomId, int eventType, String channelN) {
        this();
        this.catRoomId = catRoomId;
        this.eventType = eventType;
        this.channelN = channelN;
    }

    public int getCatRoomId() {
        return catRoomId;
    }

    public void setCatRoomId(int catRoomId) {
        this.catRoomId = catRoomId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public MucMember getmMucMember() {
        return mMucMember;
    }

    public void setmMucMember(MucMember mMucMember) {
        this.mMucMember = mMucMember;
    }

    public MucMember getSendUser() {
        return sendUser;
    }

    public void setSendUser(MucMember sendUser) {
        this.sendUser = sendUser;
    }

    public String getChannelN() {
        return channelN;
    }

    public void setChannelN(String channelN) {
        this.channelN = channelN;
    }
}
