/*
 * Heartbeat a user sends to the agent system, with type code 14. It carries a user id, a
 * timestamp, HeartData and a QueueUser. Setting HeartData also copies its uid into this message,
 * so the last of setmHeartData or setUid wins. Unknown JSON properties are ignored on reading.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.HeartData;
import com.pribefen.callcenter.mode.QueueUser;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 向后台客服系统发送自己的信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserHeartMsg extends BaseMsg {

    int uid; //用户ID
    /**
     * Stamped with the current time when the object is created, not when it is sent; setHeartTime
     * replaces it.
     */
    long heartTime = System.currentTimeMillis();
    HeartData mHeartData;
    QueueUser mQueueUser;

    public UserHeartMsg() {
        this.msg = "向客服发送心跳消息";
        this.msgType = 14;
    }

    public long getHeartTime() {
        return heartTime;
    }

    public void setHeartTime(long heartTime) {
        this.heartTime = heartTime;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public HeartData getmHeartData() {
        return mHeartData;
    }

    public void setmHeartData(HeartData mHeartData) {
        this.mHeartData = mHeartData;
        // A null argument stores null but leaves the previous uid untouched; a non-null one
        // overwrites uid. For example, setUid(5) followed by HeartData holding uid 9 yields 9.
        if (mHeartData != null)
            setUid(mHeartData.getUid());
    }

    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    public void setmQueueUser(QueueUser mQueueUser) {
        this.mQueueUser = mQueueUser;
    }
}
