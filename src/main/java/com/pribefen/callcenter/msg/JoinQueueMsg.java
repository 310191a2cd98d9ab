/*
 * Request from the user side to join the queue, carrying the QueueUser to enqueue. The constructor
 * stamps type code 0, and unknown JSON properties are skipped on reading.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.QueueUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 用户端申请进入排队列表 发送QueueUser
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinQueueMsg extends BaseMsg {


    QueueUser mQueueUser;

    public JoinQueueMsg() {
        this.msg = "加入排队的消息";
        this.msgType = 0;
    }

    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    public void setmQueueUser(QueueUser mQueueUser) {
        this.mQueueUser = mQueueUser;
    }


}
