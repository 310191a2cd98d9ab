/*
 * Message a user sends to confirm the end of the session, carrying the QueueUser concerned. The
 * constructor stamps type code 8, and unknown JSON properties are ignored when it is deserialized.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.QueueUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 用户确认结束会话消息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EndSessionReplyMsg extends BaseMsg {
    QueueUser mQueueUser;

    public EndSessionReplyMsg() {
        this.msg = "用户确认结束会话消息";
        this.msgType = 8;
    }

    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    public void setmQueueUser(QueueUser mQueueUser) {
        this.mQueueUser = mQueueUser;
    }


}
