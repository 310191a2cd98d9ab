/*
 * Bundles four lists (hospitals, cities, departments and services) into one container, with a
 * getter and setter per list. Setters store the given ArrayList reference and getters return it as
 * is, so the caller and this object share one list. Any list not yet set is null.
 */
package com.pribefen.ybyuser.fragmentpager.mode.bigmodel;

import com.pribefen.ybyuser.fragmentpager.mode.CityModel;
import com.pribefen.ybyuser.fragmentpager.mode.DepartmentMode;
import com.pribefen.ybyuser.fragmentpager.mode.HospitalModel;
import com.pribefen.ybyuser.fragmentpager.mode.ServiceModel;

import java.util.ArrayList;

public class JiuYiLvSeTongDaoModel {
	ArrayList<HospitalModel> hospitalList;
	ArrayList<CityModel> cityList;
	ArrayList<DepartmentMode> departmentList;

	public ArrayList<ServiceModel> getServerList() {
		return serverList;
	}

	public void setServerList(ArrayList<ServiceModel> serverList) {
		this.serverList = serverList;
	}

	/**
	 * The property is named serverList, but its elements are ServiceModel. Its accessors sit above
	 * the field, and that order has no effect on behavior.
	 */
	ArrayList<ServiceModel> serverList;

	public ArrayList<HospitalModel> getHospitalList() {
		return hospitalList;
	}

	public void setHospitalList(ArrayList<HospitalModel> hospitalList) {
		this.hospitalList = hospitalList;
	}

	public ArrayList<CityModel> getCityList() {
		return cityList;
	}

	public void setCityList(ArrayList<CityModel> cityList) {
		this.cityList = cityList;
	}

	public ArrayList<DepartmentMode> getDepartmentList() {
		return departmentList;
	}

	public void setDepartmentList(ArrayList<DepartmentMode> departmentList) {
		this.departmentList = departmentList;
	}
	
}
