package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.QueueUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 确认会话
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfirmSessionMsg extends BaseMsg {
    QueueUser mQueueUser;

    public ConfirmSessionMsg() {
        this.msg = "确认会话";
        this.msgType = 9;
    }

    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    public void setmQueueUser(QueueUser mQueueUser) {
        this.mQueueUser = mQueueUser;
    }
}
