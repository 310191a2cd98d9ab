/*
 * Plain data holder for one doctor entry: twelve fields, each with a getter and a setter. There is
 * no validation or logic, so string fields stay null and int fields stay zero until their setters
 * are called.
 */
package com.pribefen.ybyuser.fragmentpager.mode;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance and its String and int fields be written by Java
 * object serialization. No serialVersionUID is declared, so the runtime computes one from the
 * class shape, and adding, removing or retyping a field changes it.
 */
public class VideoDoctorMode implements Serializable{
	int buyNumber;//购买人数
	String departName;//科室
	String docFeature;//风格
	String docGoodat;//擅长
	String docIco;//图标
	/**
	 * The id is kept as a String, so two ids must be compared with equals, not ==.
	 */
	String docId;//医生id
	String docName;//医生名字
	String docProfession;//简介
	String docSuccessCase;//成功案例
	String hosName;//所属医院
	/**
	 * Stored as a raw int and returned unchanged; nothing in this class gives its values a
	 * meaning.
	 */
	int online;//状态
	String titleName;//职称
	public int getBuyNumber() {
		return buyNumber;
	}
	public void setBuyNumber(int buyNumber) {
		this.buyNumber = buyNumber;
	}
	public String getDepartName() {
		return departName;
	}
	public void setDepartName(String departName) {
		this.departName = departName;
	}
	public String getDocFeature() {
		return docFeature;
	}
	public void setDocFeature(String docFeature) {
		this.docFeature = docFeature;
	}
	public String getDocGoodat() {
		return docGoodat;
	}
	public void setDocGoodat(String docGoodat) {
		this.docGoodat = docGoodat;
	}
	public String getDocIco() {
		return docIco;
	}
	public void setDocIco(String docIco) {
		this.docIco = docIco;
	}
	public String getDocId() {
		return docId;
	}
	public void setDocId(String docId) {
		this.docId = docId;
	}
	public String getDocName() {
		return docName;
	}
	public void setDocName(String docName) {
		this.docName = docName;
	}
	public String getDocProfession() {
		return docProfession;
	}
	public void setDocProfession(String docProfession) {
		this.docProfession = docProfession;
	}
	public String getDocSuccessCase() {
		return docSuccessCase;
	}
	public void setDocSuccessCase(String docSuccessCase) {
		this.docSuccessCase = docSuccessCase;
	}
	public String getHosName() {
		return hosName;
	}
	public void setHosName(String hosName) {
		this.hosName = hosName;
	}
	public int getOnline() {
		return online;
	}
	public void setOnline(int online) {
		this.online = online;
	}
	public String getTitleName() {
		return titleName;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
	
}
