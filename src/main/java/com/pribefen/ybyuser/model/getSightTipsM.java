/*
 * Jackson-bound response record holding title, abstract and key text, a status code, a message and
 * a list of DriveInfo entries. Unknown keys are ignored and the accessors store and return values
 * unchanged.
 */
package com.pribefen.ybyuser.model;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class getSightTipsM {
	private String abstractTxt;
	private String titleTxt;
	private String keyTxt;
	private int status;
	private String msg;

	/**
	 * Each element is deserialized into a DriveInfo; the list stays null when the key is absent.
	 */
	private List<DriveInfo> bledevice;

	public String getAbstractTxt() {
		return abstractTxt;
	}

	public void setAbstractTxt(String abstractTxt) {
		this.abstractTxt = abstractTxt;
	}

	public String getTitleTxt() {
		return titleTxt;
	}

	public void setTitleTxt(String titleTxt) {
		this.titleTxt = titleTxt;
	}

	public String getKeyTxt() {
		return keyTxt;
	}

	public void setKeyTxt(String keyTxt) {
		this.keyTxt = keyTxt;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<DriveInfo> getBledevice() {
		return bledevice;
	}

	public void setBledevice(List<DriveInfo> bledevice) {
		this.bledevice = bledevice;
	}

}
