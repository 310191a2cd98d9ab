/*
 * Serializable entry for one user waiting in a call queue, carried as JSON with unknown keys
 * ignored. It is built either empty, for Jackson and manual setters, or from a UserData. That path
 * copies the user's uid, type, SDK type, channel and target account and uid, then takes the
 * account from the IM client and the keys from RtcConfig. sessionID and heartTime start at
 * construction time; counters such as callTimes and callTimesIm start at 0.
 */
package com.pribefen.callcenter.mode;

import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.yixin.RtcConfig;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QueueUser implements Serializable{

	int msgType=0;
    long uid;
    String uname;
    int uidType; // 1老师，2家长，3设备
    int sDKType; // 取值见SDK_TYPE
    String account;
    String channelName;// 频道名（和自己的uid）
    /**
     * Defaults to the creation time in milliseconds. Jackson also runs the no-argument
     * constructor, so a parsed object keeps its parse time here unless the JSON carries sessionID.
     */
    private long sessionID = System.currentTimeMillis();
    /**
     * Starts at construction time like sessionID, but the two fields read the clock separately, so
     * they may differ by a millisecond.
     */
    long heartTime = System.currentTimeMillis();
    String orderId;
	UserData mBindData;
    String toAccount;
    int callStatus;//呼叫状态1,呼叫2(询问唱什么歌曲)3唱5.心跳4呼叫中
    int cuid;
	int callTimes;
	int callTimesIm;
	int sdkVersion;
	String remark;
	String secretKey;
	String appKey;


	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}


	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	/**
	 * Holds a nested list of entries of this same type. It is included in toString, so printing an
	 * entry also prints every entry in the list.
	 */
	CopyOnWriteArrayList<QueueUser> queueList;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int  getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(int sdkVersion) {
		this.sdkVersion = sdkVersion;
	}


	public long getHeartTime() {
		return heartTime;
	}

	public void setHeartTime(long heartTime) {
		this.heartTime = heartTime;
	}
	public int getCallTimes() {
		return callTimes;
	}
	public int getCallTimesIm() {
		return callTimesIm;
	}

	public void setCallTimesIm(int callTimesIm) {
		this.callTimesIm = callTimesIm;
	}

	public void setCallTimes(int callTimes) {
		this.callTimes = callTimes;
	}

	public int getCuid() {
		return cuid;
	}

	public void setCuid(int cuid) {
		this.cuid = cuid;
	}

	public String getChannelName() {
		return channelName;
	}


	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public long getSessionID() {
		return sessionID;
	}


	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}


	public QueueUser() {
	}


    /**
     * userData must be non-null: its fields are read directly, starting with uid, and the object
     * is kept by reference in mBindData. msgType, callStatus, orderId, uname, remark and
     * sdkVersion are left at their defaults.
     */
    public QueueUser(UserData userData) {
    	mBindData = userData;
    	uid = mBindData.uid;
    	uidType = mBindData.uidType;
    	sDKType = mBindData.sDKType;
    	// Taken from the IMClient singleton at construction, not from userData.
    	account = IMClient.getInstance().getAccount();
    	channelName = mBindData.channelName;
    	toAccount = mBindData.docAccount;
    	cuid = mBindData.docUid;
		// Read from RtcConfig's static fields at this moment; later reassignments there do not
		// reach this entry.
		secretKey = RtcConfig.secretKey;
		appKey = RtcConfig.appKey;
	}
    

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public int getUidType() {
		return uidType;
	}

	public void setUidType(int uidType) {
		this.uidType = uidType;
	}

	public int getsDKType() {
		return sDKType;
	}

	public void setsDKType(int sDKType) {
		this.sDKType = sDKType;
	}

	public CopyOnWriteArrayList<QueueUser> getQueueList() {
		return queueList;
	}

	public void setQueueList(CopyOnWriteArrayList<QueueUser> queueList) {
		this.queueList = queueList;
	}

	public UserData getmBindData() {
		return mBindData;
	}

	public void setmBindData(UserData mBindData) {
		this.mBindData = mBindData;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getToAccount() {
		return toAccount;
	}

	public void setToAccount(String toAccount) {
		this.toAccount = toAccount;
	}

	public int getCallStatus() {
		return callStatus;
	}

	public void setCallStatus(int callStatus) {
		this.callStatus = callStatus;
	}

	/**
	 * Allowed values of sDKType, 0 through 5; the field itself is a plain int, and no setter
	 * checks it against them.
	 */
	public interface SDK_TYPE{
        int SDK_TYPEE_YIXIN_ELSE = 0;
		int SDK_TYPEE_HUAWEI_PHONE = 1;
		int SDK_TYPEE_HUAWEI_AIDL = 2;
		int SDK_TYPEE_TENCENT = 3;
		int SDK_TYPEE_YIXIN = 4;
		int SDK_TYPEE_WEIXIN = 5;
	}

	@Override
	public String toString() {
		// Lists every field except secretKey and appKey.
		return "QueueUser{" +
				"msgType=" + msgType +
				", uid=" + uid +
				", uname='" + uname + '\'' +
				", uidType=" + uidType +
				", sDKType=" + sDKType +
				", account='" + account + '\'' +
				", channelName='" + channelName + '\'' +
				", sessionID=" + sessionID +
				", heartTime=" + heartTime +
				", orderId='" + orderId + '\'' +
				", mBindData=" + mBindData +
				", toAccount='" + toAccount + '\'' +
				", callStatus=" + callStatus +
				", cuid=" + cuid +
				", callTimes=" + callTimes +
				", callTimesIm=" + callTimesIm +
				", sdkVersion=" + sdkVersion +
				", remark='" + remark + '\'' +
				", queueList=" + queueList +
				'}';
	}
}
