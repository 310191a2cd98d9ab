package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.QueueUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 确认会话回复
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfirmSessionReplyMsg extends BaseMsg {
    QueueUser mQueueUser;

    public ConfirmSessionReplyMsg() {
        this.msg = "确认会话回复";
        this.msgType = 10;
    }

    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    public void setmQueueUser(QueueUser mQueueUser) {
        this.mQueueUser = mQueueUser;
    }
}
