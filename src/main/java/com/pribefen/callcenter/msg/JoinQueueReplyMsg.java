/*
 * Reply to a join-queue request, carrying the QueueUser and a join status code. Unlike its
 * siblings, the constructor sets only type code 1 and leaves the text to this class's own msg
 * field.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.QueueUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 加入排队的消息 收到此消息代表收到订单
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinQueueReplyMsg extends BaseMsg {

    /**
     * Hides the msg field inherited from BaseMsg and starts empty; the overridden getMsg and
     * setMsg below read and write this copy, not the inherited one.
     */
    String msg = "";

    QueueUser mQueueUser;
    /**
     * Status code chosen by the sender; it defaults to 0 and no range is checked.
     */
    int jOIN_QUEUE_STATUS;

    public JoinQueueReplyMsg() {
        this.msgType = 1;
    }


    @Override
    public String getMsg() {
        return this.msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getjOIN_QUEUE_STATUS() {
        return jOIN_QUEUE_STATUS;
    }

    public void setjOIN_QUEUE_STATUS(int jOIN_QUEUE_STATUS) {
        this.jOIN_QUEUE_STATUS = jOIN_QUEUE_STATUS;
    }

    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    public void setmQueueUser(QueueUser mQueueUser) {
        this.mQueueUser = mQueueUser;
    }


}
