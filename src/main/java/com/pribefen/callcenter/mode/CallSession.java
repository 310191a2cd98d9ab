/*
 * Serializable record of one call between a caller and a callee: each side's account, name, type,
 * uid and icon, plus a session id, a channel name and a status integer per side. Accessor names
 * match the field names, so Jackson's JSON keys equal the fields, and unknown keys are ignored on
 * input. It holds no logic beyond get and set.
 */
package com.pribefen.callcenter.mode;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CallSession implements Serializable {

	String callerAccount;
	String callerName;
	String callerType;
	int callerUid;
	String callerIcon;

	String calleeAccount;
	String calleeName;
	String calleeType;
	int calleeUid;
	String calleeIcon;

	/**
	 * Stays 0 until set, unlike QueueUser, where sessionID defaults to the creation time.
	 */
	long sessionID;
	String channelName;

	/**
	 * The status defaults differ: callerStatus starts at 0 and calleeStatus at 1, both in a new
	 * instance and in one Jackson builds from JSON that lacks the key.
	 */
	int callerStatus;
	int calleeStatus=1;


	public String getCallerAccount() {
		return callerAccount;
	}

	public void setCallerAccount(String callerAccount) {
		this.callerAccount = callerAccount;
	}

	public String getCallerName() {
		return callerName;
	}

	public void setCallerName(String callerName) {
		this.callerName = callerName;
	}

	public String getCallerType() {
		return callerType;
	}

	public void setCallerType(String callerType) {
		this.callerType = callerType;
	}

	public long getSessionID() {
		return sessionID;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public int getCallerStatus() {
		return callerStatus;
	}

	public void setCallerStatus(int callerStatus) {
		this.callerStatus = callerStatus;
	}

	public int getCalleeStatus() {
		return calleeStatus;
	}

	public void setCalleeStatus(int calleeStatus) {
		this.calleeStatus = calleeStatus;
	}

	public String getCalleeAccount() {
		return calleeAccount;
	}

	public void setCalleeAccount(String calleeAccount) {
		this.calleeAccount = calleeAccount;
	}

	public String getCalleeName() {
		return calleeName;
	}

	public void setCalleeName(String calleeName) {
		this.calleeName = calleeName;
	}

	public String getCalleeType() {
		return calleeType;
	}

	public void setCalleeType(String calleeType) {
		this.calleeType = calleeType;
	}

	public int getCallerUid() {
		return callerUid;
	}

	public void setCallerUid(int callerUid) {
		this.callerUid = callerUid;
	}

	public int getCalleeUid() {
		return calleeUid;
	}

	public void setCalleeUid(int calleeUid) {
		this.calleeUid = calleeUid;
	}

	public String getCallerIcon() {
		return callerIcon;
	}

	public void setCallerIcon(String callerIcon) {
		this.callerIcon = callerIcon;
	}

	public String getCalleeIcon() {
		return calleeIcon;
	}

	public void setCalleeIcon(String calleeIcon) {
		this.calleeIcon = calleeIcon;
	}
}
