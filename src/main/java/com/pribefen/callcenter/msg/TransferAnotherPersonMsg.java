/*
 * Tells the user they are being transferred to another agent, using type code 12. It carries the
 * QueueUser, a UserData object and the raw JSON text as a plain string.
 */
package com.pribefen.callcenter.msg;

import com.pribefen.callcenter.mode.QueueUser;
import com.pribefen.callcenter.mode.UserData;

/**
 * 客服给用户发送转接其他客服的消息
 */
public class TransferAnotherPersonMsg extends BaseMsg {

    public TransferAnotherPersonMsg() {
        this.msg = "客服给用户发送转接其他客服的消息";
        this.msgType = 12;
    }

    QueueUser mQueueUser;
    UserData mUserData;
    /**
     * Kept alongside the parsed objects, but nothing here keeps it in sync with mQueueUser or
     * mUserData.
     */
    String mJSONArray;//原始JSON数据


    public QueueUser getmQueueUser() {
        return mQueueUser;
    }

    public void setmQueueUser(QueueUser mQueueUser) {
        this.mQueueUser = mQueueUser;
    }

    public UserData getmUserData() {
        return mUserData;
    }

    public void setmUserData(UserData mUserData) {
        this.mUserData = mUserData;
    }

    public String getmJSONArray() {
        return mJSONArray;
    }

    public void setmJSONArray(String mJSONArray) {
        this.mJSONArray = mJSONArray;
    }


}
