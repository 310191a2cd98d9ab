/*
 * Notice telling the user to end the call, carrying the QueueUser concerned. The constructor
 * stamps type code 20, and unknown JSON properties are skipped when it is deserialized.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.QueueUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 通知用户结束通话
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotifyEndVideoMsg extends BaseMsg {

    QueueUser mQueueUser;

    public NotifyEndVideoMsg() {
        this.msg = "名医咨询通知应用户结束通话";
        this.msgType = 20;
    }

    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    public void setmQueueUser(QueueUser mQueueUser) {
        this.mQueueUser = mQueueUser;
    }


}
