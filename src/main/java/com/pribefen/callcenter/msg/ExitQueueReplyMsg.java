/*
 * Agent's confirmation that a user has left the queue, carrying that QueueUser. The constructor
 * stamps type code 3, and unknown JSON properties are ignored on deserialization.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.QueueUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 客服确认退出排队的消息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExitQueueReplyMsg extends BaseMsg {


    QueueUser mQueueUser;

    public ExitQueueReplyMsg() {
        this.msg = "客服确认退出排队的消息";
        this.msgType = 3;
    }

    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    public void setmQueueUser(QueueUser mQueueUser) {
        this.mQueueUser = mQueueUser;
    }

}
