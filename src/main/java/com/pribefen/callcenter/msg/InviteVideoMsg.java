/*
 * Invitation to a video call, carrying the QueueUser being invited. The constructor stamps type
 * code 18, and unknown JSON properties are skipped when it is read.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.QueueUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InviteVideoMsg extends BaseMsg {


    QueueUser mQueueUser;

    public InviteVideoMsg() {
        this.msg = "邀请视频通话";
        this.msgType = 18;
    }

    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    public void setmQueueUser(QueueUser mQueueUser) {
        this.mQueueUser = mQueueUser;
    }


}
