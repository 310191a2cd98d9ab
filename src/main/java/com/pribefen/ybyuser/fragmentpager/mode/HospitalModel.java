/*
 * Gathers a hospital's display data: id, name, icon, feature, tips and introduction text, top
 * pictures, and lists of ServiceModel and DoctorMode entries. It can also hold a list of further
 * HospitalModel objects, so one instance may act as a container for others, with topTxt kept
 * alongside. Values are only stored and returned; no field is filled in or checked here.
 */
package com.pribefen.ybyuser.fragmentpager.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class HospitalModel implements Serializable{
	/**
	 * id is 0 and each reference field is null until set; no list or array is created here, so
	 * callers must null-check before iterating.
	 */
	int id;
	String hosName;
	String hosIco;
	String hosFeature;
	ArrayList<ServiceModel> serverList;
	String hosTips;
	String hosInstroduce;
	
	ArrayList<DoctorMode> doctorList;
	String[] hosTopPic;
	ArrayList<HospitalModel> hosList;
	String topTxt;
	public String getTopTxt() {
		return topTxt;
	}
	public void setTopTxt(String topTxt) {
		this.topTxt = topTxt;
	}
	public ArrayList<HospitalModel> getHosList() {
		return hosList;
	}
	public void setHosList(ArrayList<HospitalModel> hosList) {
		this.hosList = hosList;
	}
	/**
	 * The array is returned as stored, not copied, so writes to its elements change this object.
	 */
	public String[] getHosTopPic() {
		return hosTopPic;
	}
	public void setHosTopPic(String[] hosTopPic) {
		this.hosTopPic = hosTopPic;
	}
	public ArrayList<DoctorMode> getDoctorList() {
		return doctorList;
	}
	public void setDoctorList(ArrayList<DoctorMode> doctorList) {
		this.doctorList = doctorList;
	}
	public String getHosInstroduce() {
		return hosInstroduce;
	}
	public void setHosInstroduce(String hosInstroduce) {
		this.hosInstroduce = hosInstroduce;
	}
	public String getHosTips() {
		return hosTips;
	}
	public void setHosTips(String hosTips) {
		this.hosTips = hosTips;
	}
	public ArrayList<ServiceModel> getServerList() {
		return serverList;
	}
	public void setServerList(ArrayList<ServiceModel> serverList) {
		this.serverList = serverList;
	}
	public String getHosName() {
		return hosName;
	}
	public void setHosName(String hosName) {
		this.hosName = hosName;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getHosIco() {
		return hosIco;
	}
	public void setHosIco(String hosIco) {
		this.hosIco = hosIco;
	}
	public String getHosFeature() {
		return hosFeature;
	}
	public void setHosFeature(String hosFeature) {
		this.hosFeature = hosFeature;
	}
}
