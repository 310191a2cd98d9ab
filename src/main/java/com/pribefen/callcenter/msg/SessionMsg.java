/*
 * Describes a teacher-student call session with type code 25. It holds the ids, accounts and
 * nicknames of both sides, the SDK in use, the channel name, call durations and a call status,
 * plus a status bitmask that only accumulates. The constructor stamps the creation time in
 * milliseconds as the session id; setSessionID replaces it. Status flags are meant to be added
 * with setSessionStatus and tested against the SESSION_STATUS_ constants on the value from
 * getSessionStatus.
 */
package com.pribefen.callcenter.msg;

/**
 * 会话状态变化
 */
public class SessionMsg extends BaseMsg {

    /**
     * SDK类型
     */
    public interface SDK_TYPE {
        /**
         * Valid values for sDKType, numbered 0 to 4; setsDKType does not check that a value falls
         * in this range.
         */
        int SDK_TYPE_HUAWEI_OTT = 0x00;
        int SDK_TYPEE_HUAWEI_PHONE = 0x01;
        int SDK_TYPEE_HUAWEI_AIDL = 0x02;
        int SDK_TYPEE_TENCENT = 0x03;
        int SDK_TYPEE_YIXIN = 0x04;
    }

    public SessionMsg() {
        this.msg = "学生老师会话消息消息";
        this.msgType = 25;
        // The id is the current time in milliseconds, so two sessions created in the same
        // millisecond get the same id unless one of them is reassigned.
        this.sessionID = System.currentTimeMillis();
    }

    /**
     * 会话唯一标识，生成方法为创建会话时生成System.currentTimeMillis();
     */
    private long sessionID;
    /**
     * 老师ID
     */
    int teId;
    /**
     * 开始通话时参数，需要填写用户id
     */
    int stId;
    //创建连接需要参数
    int sDKType;//华为OTT端与华为手持设备通用参数，取值见SDK_TYPE
    String stAccount;
    String stNickname;
    String teAccount;
    String teNickname;
    /**
     * 华为OTT版需要用到，华为手持版直接用SDK通道
     */
    String channelName;
    /**
     * As an int in milliseconds, this tops out at 2147483647 ms, about 24.8 days.
     */
    int callTimes;// 本次通话的总计通话时长（毫秒ms）
    int callTimesIm;// 本次通话的IM通话时长
    /**
     * Plain status value with no constants in this class; it is separate from the sessionStatus
     * bitmask.
     */
    int callStatus;

    /**
     * 上报状态
     */
    private int sessionStatus;

    String data;

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public int getsDKType() {
        return sDKType;
    }

    public void setsDKType(int sDKType) {
        this.sDKType = sDKType;
    }

    public int getStId() {
        return stId;
    }

    public void setStId(int stId) {
        this.stId = stId;
    }

    public String getStAccount() {
        return stAccount;
    }

    public void setStAccount(String stAccount) {
        this.stAccount = stAccount;
    }

    public String getStNickname() {
        return stNickname;
    }

    public void setStNickname(String stNickname) {
        this.stNickname = stNickname;
    }

    public String getTeAccount() {
        return teAccount;
    }

    public void setTeAccount(String teAccount) {
        this.teAccount = teAccount;
    }

    public String getTeNickname() {
        return teNickname;
    }

    public void setTeNickname(String teNickname) {
        this.teNickname = teNickname;
    }

    public int getTeId() {
        return teId;
    }

    public void setTeId(int teId) {
        this.teId = teId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getCallTimes() {
        return callTimes;
    }

    public void setCallTimes(int callTimes) {
        this.callTimes = callTimes;
    }

    public int getCallTimesIm() {
        return callTimesIm;
    }

    public void setCallTimesIm(int callTimesIm) {
        this.callTimesIm = callTimesIm;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    /**
     * 用户发出会话
     */
    public static final int SESSION_STATUS_1 = 1;

    /**
     * 用户收到会话
     */
    public static final int SESSION_STATUS_2 = 2;


    /**
     * 通话即拨号
     */
    public static final int SESSION_STATUS_3 = 4;

    /**
     * 通话ui
     */
    public static final int SESSION_STATUS_4 = 8;

    /**
     * The sequence continues to double, so SESSION_STATUS_n equals 1 << (n - 1) (SESSION_STATUS_3
     * is 4, SESSION_STATUS_9 is 256), and each value occupies its own bit.
     */
    public static final int SESSION_STATUS_5 = 16;

    public static final int SESSION_STATUS_6 = 32;

    public static final int SESSION_STATUS_7 = 64;

    public static final int SESSION_STATUS_8 = 128;

    public static final int SESSION_STATUS_9 = 256;


    /**
     * 获取上报状态
     *
     * @return
     */
    public int getSessionStatus() {
        // Returns the OR of every flag passed so far; test a single flag with (getSessionStatus()
        // & SESSION_STATUS_3) != 0.
        return sessionStatus;
    }

    /**
     * 设置上报状态，与已有状态按位累加
     */
    public void setSessionStatus(int status) {
        // ORs the flag into the mask: calling it with 1 and then 4 leaves 5, and repeating a flag
        // changes nothing. No call through this method can clear a bit.
        this.sessionStatus |= status;
    }
}
