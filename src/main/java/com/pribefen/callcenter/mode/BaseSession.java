/*
 * Serializable caller/callee pair holding account, name, type and uid for each side, filled by
 * Jackson from JSON with unknown keys ignored. SingingUser extends it.
 */
package com.pribefen.callcenter.mode;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseSession implements Serializable {

	String callerAccount;
	String callerName;
	String callerType;
	int calleruid;

	String calledAccount;
	String calledName;
	String calledType;
	int calleduid;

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

	public int getCalleruid() {
		return calleruid;
	}

	/**
	 * The getter getCalleruid yields the JSON property calleruid, while this setter's own name
	 * would yield callerUid; the annotation binds both to calleruid so the value round-trips.
	 */
	@JsonProperty("calleruid")
	public void setCallerUid(int callerUid) {
		this.calleruid = callerUid;
	}

	/**
	 * The accessors use callee names over the called* fields, so Jackson's keys are calleeAccount
	 * and calleeUid, while name and type stay calledName and calledType.
	 */
	public String getCalleeAccount() {
		return calledAccount;
	}

	public void setCalleeAccount(String calleeAccount) {
		this.calledAccount = calleeAccount;
	}

	public String getCalledName() {
		return calledName;
	}

	public void setCalledName(String calledName) {
		this.calledName = calledName;
	}

	public String getCalledType() {
		return calledType;
	}

	public void setCalledType(String calledType) {
		this.calledType = calledType;
	}

	public int getCalleeUid() {
		return calleduid;
	}

	public void setCalleeUid(int calleeUid) {
		this.calleduid = calleeUid;
	}

}
