/*
 * Request for a channel name with type code 5, carrying the QueueUser who asks. Unknown JSON
 * properties are skipped on reading, and the reply arrives as type 6.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.QueueUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 请求获取频道名称
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReaquestChannelNameMsg extends BaseMsg {

    public ReaquestChannelNameMsg() {
        this.msg = "请求获取频道名称的消息";
        this.msgType = 5;
    }

    QueueUser mQueueUser;

    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    public void setmQueueUser(QueueUser mQueueUser) {
        this.mQueueUser = mQueueUser;
    }

}
