/*
 * Reply to a video call invitation, carrying the QueueUser who answers. The constructor stamps
 * type code 19, and unknown JSON properties are ignored when it is deserialized.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.QueueUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InviteVideoReplyMsg extends BaseMsg {


    QueueUser mQueueUser;

    public InviteVideoReplyMsg() {
        this.msg = "邀请视频通话的回复";
        this.msgType = 19;
    }

    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    public void setmQueueUser(QueueUser mQueueUser) {
        this.mQueueUser = mQueueUser;
    }


}
