/*
 * Plain data record for one consultation entry, holding doctor, department, hospital, user, price,
 * time and online-status values that Jackson fills through the getter and setter pairs. Every
 * field has a matching pair, so each one binds to a JSON key, and no accessor changes or checks
 * the values it stores.
 */
package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Keys in the JSON with no matching property are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ZixunBean {
	/**
	 * Int fields stay 0 and String fields stay null when their key is absent from the JSON, so 0
	 * can mean either a real value or a missing one.
	 */
	private int callDeviceType;
	private String area;
	private String docIco;
	private int docId;
	private String docName;// 医生名称
	private String departName;// 科室名称
	private int hosId;// 医院ID
	private String hosName;// 医院名称
	private int uid;
	private int docPrice;
	/**
	 * addTime, ziXunTime, docTimeStart and docTimeEnd are kept as the raw text received; nothing
	 * here parses or compares them as times.
	 */
	private String addTime;
	private String docTel;
	private String uName;
	private String titleName;
	private String docGoodat;
	private String docFeature;// 医生特色
	private String docProfession;
	private int online;// 医生是否在线
	/**
	 * id is separate from docId and uid; each binds to its own JSON key.
	 */
	private int id;
	private String ziXunTime;
	private String docTimeEnd;
	private String docTimeStart;
	

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * Jackson takes the property name from these accessors, not from the field, so renaming
	 * getuName/setuName changes which JSON key binds ("uName" here).
	 */
	public String getuName() {
		return uName;
	}

	public void setuName(String uName) {
		this.uName = uName;
	}

	public String getDepartName() {
		return departName;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getDocTimeStart() {
		return docTimeStart;
	}

	public void setDocTimeStart(String docTimeStart) {
		this.docTimeStart = docTimeStart;
	}

	public int getDocPrice() {
		return docPrice;
	}

	public void setDocPrice(int docPrice) {
		this.docPrice = docPrice;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getDocGoodat() {
		return docGoodat;
	}

	public void setDocGoodat(String docGoodat) {
		this.docGoodat = docGoodat;
	}

	public int getHosId() {
		return hosId;
	}

	public void setHosId(int hosId) {
		this.hosId = hosId;
	}

	public String getDocTimeEnd() {
		return docTimeEnd;
	}

	public void setDocTimeEnd(String docTimeEnd) {
		this.docTimeEnd = docTimeEnd;
	}

	public String getDocFeature() {
		return docFeature;
	}

	public void setDocFeature(String docFeature) {
		this.docFeature = docFeature;
	}

	public String getDocProfession() {
		return docProfession;
	}

	public void setDocProfession(String docProfession) {
		this.docProfession = docProfession;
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCallDeviceType() {
		return callDeviceType;
	}

	public void setCallDeviceType(int callDeviceType) {
		this.callDeviceType = callDeviceType;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getDocIco() {
		return docIco;
	}

	public void setDocIco(String docIco) {
		this.docIco = docIco;
	}

	/**
	 * Jackson lowercases the leading capital of "ZiXunTime", so this pair binds to the key
	 * "ziXunTime".
	 */
	public String getZiXunTime() {
		return ziXunTime;
	}

	public void setZiXunTime(String ziXunTime) {
		this.ziXunTime = ziXunTime;
	}

	public int getDocId() {
		return docId;
	}

	public void setDocId(int docId) {
		this.docId = docId;
	}

	public String getDocTel() {
		return docTel;
	}

	public void setDocTel(String docTel) {
		this.docTel = docTel;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

}
