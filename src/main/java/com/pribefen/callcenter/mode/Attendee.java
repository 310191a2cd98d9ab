/*
 * Serializable holder for one participant: name, icon, uid, account, a status code, queue
 * position, user type, remark and an SDK-ready flag. Jackson skips unknown JSON keys when filling
 * it, so extra server fields do not make parsing fail.
 */
package com.pribefen.callcenter.mode;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Attendee implements Serializable{

	String name;
	String icon;
	int uid;
	/**
	 * Jackson takes this property's name from the getAccont/setAccont pair, not from the
	 * capitalised field, so the JSON key is accont.
	 */
	String Accont;
	int myselfSatus;//1 未链接2正在人脸识别，3上麦，4同意视频，5.未同意视频，6已评价
	int queuingLocation;//排队位置
	int uType;//1老师，2学生，3设备
	String remark;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getUid() {
		return uid;
	}

	public int getMyselfSatus() {
		return myselfSatus;
	}

	public void setMyselfSatus(int myselfSatus) {
		this.myselfSatus = myselfSatus;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getQueuingLocation() {
		return queuingLocation;
	}

	public void setQueuingLocation(int queuingLocation) {
		this.queuingLocation = queuingLocation;
	}

	/**
	 * Declared among the accessors but an ordinary field; it stays false until setSdkBeReady(true)
	 * is called.
	 */
	boolean sdkBeReady;

	public boolean isSdkBeReady() {
		return sdkBeReady;
	}

	public void setSdkBeReady(boolean sdkBeReady) {
		this.sdkBeReady = sdkBeReady;
	}

	public int getuType() {
		return uType;
	}

	public void setuType(int uType) {
		this.uType = uType;
	}

	public String getAccont() {
		return Accont;
	}

	public void setAccont(String accont) {
		Accont = accont;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
