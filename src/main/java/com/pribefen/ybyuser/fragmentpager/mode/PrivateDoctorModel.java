/*
 * Carries one doctor's profile together with the service offered under it: icon, name, titles,
 * hospital, department, feature, specialties and cases, then service id, type, prices,
 * introductions, organization name and a weiXinPayUrl string. All state is package-private fields
 * with plain getters and setters, and nothing is derived or checked. Some fields are declared
 * between methods, which Java allows; since none has an initializer, their position does not
 * change how they start out.
 */
package com.pribefen.ybyuser.fragmentpager.mode;

//私人医生
public class PrivateDoctorModel {

	//头像
	String doc_ico;
	//姓名
	String doc_name;
	//称号
	String doc_title;
	//职称
	String doc_profession;
	//医院名称
	String doc_hosName;
	//科室
	String doc_depart;
	
	//特征
	String doc_feature;
	//擅长
	String doc_goodat;
	//成功案例
	String doc_successCase;

	//服务ID
	int sevId;
	//价格
	double priceNow;

	/**
	 * priceNow and sevPriceNow are set separately and never synchronized: setting 88.0 here leaves
	 * sevPriceNow null until its own setter is called.
	 */
	public double getPriceNow() {
		return priceNow;
	}
	public void setPriceNow(double priceNow) {
		this.priceNow = priceNow;
	}

	//服务介绍
	String sevIntroduction;
	//专家简介
	String orgIntroduction;
	//服务商名称
	String orgName;
	//服务过程
	String sevProIntroduction;
	
	String sevPriceNow;
	

	public String getSevPriceNow() {
		return sevPriceNow;
	}
	public void setSevPriceNow(String sevPriceNow) {
		this.sevPriceNow = sevPriceNow;
	}
	public String getWeiXinPayUrl() {
		return weiXinPayUrl;
	}
	public void setWeiXinPayUrl(String weiXinPayUrl) {
		this.weiXinPayUrl = weiXinPayUrl;
	}
	/**
	 * Declared after its accessors; a field is visible to the whole class regardless of where it
	 * appears.
	 */
	String weiXinPayUrl;
	public String getDoc_depart() {
		return doc_depart;
	}
	public void setDoc_depart(String doc_depart) {
		this.doc_depart = doc_depart;
	}
	public String getDoc_feature() {
		return doc_feature;
	}
	public void setDoc_feature(String doc_feature) {
		this.doc_feature = doc_feature;
	}
	public String getDoc_goodat() {
		return doc_goodat;
	}

	/**
	 * type starts at 0, as sevId does; neither setter restricts its range, so any int is accepted.
	 */
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	int type;
	public void setDoc_goodat(String doc_goodat) {
		this.doc_goodat = doc_goodat;
	}
	public String getDoc_hosName() {
		return doc_hosName;
	}
	public void setDoc_hosName(String doc_hosName) {
		this.doc_hosName = doc_hosName;
	}
	public String getDoc_ico() {
		return doc_ico;
	}
	public void setDoc_ico(String doc_ico) {
		this.doc_ico = doc_ico;
	}
	public String getDoc_name() {
		return doc_name;
	}
	public void setDoc_name(String doc_name) {
		this.doc_name = doc_name;
	}
	public String getDoc_profession() {
		return doc_profession;
	}
	public void setDoc_profession(String doc_profession) {
		this.doc_profession = doc_profession;
	}
	public String getDoc_successCase() {
		return doc_successCase;
	}
	public void setDoc_successCase(String doc_successCase) {
		this.doc_successCase = doc_successCase;
	}
	public String getDoc_title() {
		return doc_title;
	}
	public void setDoc_title(String doc_title) {
		this.doc_title = doc_title;
	}
	public String getOrgIntroduction() {
		return orgIntroduction;
	}
	public void setOrgIntroduction(String orgIntroduction) {
		this.orgIntroduction = orgIntroduction;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public int getSevId() {
		return sevId;
	}
	public void setSevId(int sevId) {
		this.sevId = sevId;
	}
	public String getSevIntroduction() {
		return sevIntroduction;
	}
	public void setSevIntroduction(String sevIntroduction) {
		this.sevIntroduction = sevIntroduction;
	}

	public String getSevProIntroduction() {
		return sevProIntroduction;
	}
	public void setSevProIntroduction(String sevProIntroduction) {
		this.sevProIntroduction = sevProIntroduction;
	}
}
