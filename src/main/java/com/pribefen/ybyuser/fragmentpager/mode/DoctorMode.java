package com.pribefen.ybyuser.fragmentpager.mode;

import java.io.Serializable;

/**
 * A doctor of a hospital or of a service on the green-channel pages, as the doctor popup shows it.
 */
public class DoctorMode implements Serializable{
	String name;
	String imageHead;
	String hospital;
	String titleName;
	String departName;
	String docGoodat;
	String docFeature;
	String docSuccessCase;
	String docProfession;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImageHead() {
		return imageHead;
	}
	public void setImageHead(String imageHead) {
		this.imageHead = imageHead;
	}
	public String getHospital() {
		return hospital;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	public String getTitleName() {
		return titleName;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
	public String getDepartName() {
		return departName;
	}
	public void setDepartName(String departName) {
		this.departName = departName;
	}
	public String getDocGoodat() {
		return docGoodat;
	}
	public void setDocGoodat(String docGoodat) {
		this.docGoodat = docGoodat;
	}
	public String getDocFeature() {
		return docFeature;
	}
	public void setDocFeature(String docFeature) {
		this.docFeature = docFeature;
	}
	public String getDocSuccessCase() {
		return docSuccessCase;
	}
	public void setDocSuccessCase(String docSuccessCase) {
		this.docSuccessCase = docSuccessCase;
	}
	public String getDocProfession() {
		return docProfession;
	}
	public void setDocProfession(String docProfession) {
		this.docProfession = docProfession;
	}
}
