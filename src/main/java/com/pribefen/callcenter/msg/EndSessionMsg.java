/*
 * Message an agent sends to a user to end the session, carrying the QueueUser concerned. The
 * constructor stamps type code 7, and unknown JSON properties are skipped on reading.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.QueueUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 客服给用户发结束会话消息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EndSessionMsg extends BaseMsg {
    QueueUser mQueueUser;

    public EndSessionMsg() {
        this.msg = "客服给用户发结束会话消息";
        this.msgType = 7;
    }

    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    public void setmQueueUser(QueueUser mQueueUser) {
        this.mQueueUser = mQueueUser;
    }


}
