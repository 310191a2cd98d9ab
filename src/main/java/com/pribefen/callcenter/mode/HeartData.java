package com.pribefen.callcenter.mode;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 心跳消息携带的会话数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HeartData {
    int uid;
    int uidType;
    long sessionID;
    String account;
    String toAccount;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUidType() {
        return uidType;
    }

    public void setUidType(int uidType) {
        this.uidType = uidType;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }
}
