package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.QueueUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 呼叫成功或失败的通知（11）：callStatus 为呼叫状态，msg 为说明
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CallSuccessOrFailMsg extends BaseMsg {
    QueueUser mQueueUser;
    int callStatus;

    public CallSuccessOrFailMsg() {
        this.msg = "呼叫结果";
        this.msgType = 11;
    }

    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    public void setmQueueUser(QueueUser mQueueUser) {
        this.mQueueUser = mQueueUser;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }
}
