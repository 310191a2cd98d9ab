/*
 * Carries a free-form data string from a sender to a receiver, with each side identified by an id,
 * an id type, an account and a nickname. The dataType field tags what kind of content the data
 * string holds. The constructor stamps the label and type code 26 onto the fields inherited from
 * BaseMsg. Every other field is set through plain setters with no validation and read back through
 * getters.
 */
package com.pribefen.callcenter.msg;

import java.io.Serializable;

public class CustomMsg extends BaseMsg implements Serializable{

    /**
     * These three codes are final but not static, so every instance carries its own copy; nothing
     * in the class ties dataType to them.
     */
    public final int DATA_TYPE_CUP = 0;//数据内容为评语
    public final int DATA_TYPE_VIDEO = 1;//数据内容为视频
    public final int DATA_TYPE_QUESTION = 2;//数据内容为习题
    String data;
    /**
     * Numeric ids default to 0 until a setter is called, so 0 cannot be told apart from an id that
     * was never set.
     */
    int sendId;
    int sendIdType;//0小黑用户，1小红用户
    String sendAccount;
    String sendNickname;

    String receiveAccount;
    String receiveNickname;
    int receiveId;
    int receiveIdType;//0小黑用户，1小红用户
    /**
     * Expected to hold one of the DATA_TYPE codes above, but setDataType accepts any int.
     */
    int dataType;

    public CustomMsg() {
        this.msg = "自定义消息";
        this.msgType = 26;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getSendId() {
        return sendId;
    }

    public void setSendId(int sendId) {
        this.sendId = sendId;
    }

    public int getSendIdType() {
        return sendIdType;
    }

    public void setSendIdType(int sendIdType) {
        this.sendIdType = sendIdType;
    }

    public String getSendAccount() {
        return sendAccount;
    }

    public void setSendAccount(String sendAccount) {
        this.sendAccount = sendAccount;
    }

    public String getSendNickname() {
        return sendNickname;
    }

    public void setSendNickname(String sendNickname) {
        this.sendNickname = sendNickname;
    }

    public String getReceiveAccount() {
        return receiveAccount;
    }

    public void setReceiveAccount(String receiveAccount) {
        this.receiveAccount = receiveAccount;
    }

    public String getReceiveNickname() {
        return receiveNickname;
    }

    public void setReceiveNickname(String receiveNickname) {
        this.receiveNickname = receiveNickname;
    }

    public int getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(int receiveId) {
        this.receiveId = receiveId;
    }

    public int getReceiveIdType() {
        return receiveIdType;
    }

    public void setReceiveIdType(int receiveIdType) {
        this.receiveIdType = receiveIdType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
