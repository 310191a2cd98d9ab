/*
 * Reply to the end-call notice, carrying the QueueUser who answers. The constructor stamps type
 * code 21, and unknown JSON properties are ignored on deserialization, as in the other reply
 * messages.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.QueueUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 通知用户结束通话的回复
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotifyEndVideoReplyMsg extends BaseMsg {

    QueueUser mQueueUser;

    public NotifyEndVideoReplyMsg() {
        this.msg = "名医咨询通知应用户结束通话回复";
        this.msgType = 21;
    }

    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    public void setmQueueUser(QueueUser mQueueUser) {
        this.mQueueUser = mQueueUser;
    }


}
