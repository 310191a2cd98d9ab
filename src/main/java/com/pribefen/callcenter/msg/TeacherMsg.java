/*
 * Message from a teacher to a student with type code 40, carrying a status code.
 */
package com.pribefen.callcenter.msg;

/**
 * 老师发给用户的信息
 */
public class TeacherMsg extends BaseMsg {

    public TeacherMsg() {
        this.msg = "老师发学生的消息";
        this.msgType = 40;
    }

    /**
     * Public as well as exposed through its accessors, so code can bypass the setter.
     */
    public int msgStatus;

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * The status code 1 is the only one defined here; the interface is package-private.
     */
    interface MsgStatus {
        int INQUIRY_ROOM_NUMBER = 1;
    }
}
