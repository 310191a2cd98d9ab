/*
 * Request from the user side to leave the queue, carrying the QueueUser to remove. The constructor
 * stamps type code 2, and unknown JSON properties are skipped during deserialization.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.QueueUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 用户端申请退出排队 发送QueueUser
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExitQueueMsg extends BaseMsg {

    QueueUser mQueueUser;

    public ExitQueueMsg() {
        this.msg = "退出排队的消息";
        this.msgType = 2;
    }

    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    public void setmQueueUser(QueueUser mQueueUser) {
        this.mQueueUser = mQueueUser;
    }


}
