package com.pribefen.ybyuser.fragmentpager.mode;

import java.util.List;

/**
 * A doctor of a hospital's department on the appointment page, with the clinics that can be
 * booked. hasHID is 0 when no number is left; doctorClinicType is "0" for an ordinary and "1"
 * for an expert clinic.
 */
public class Doctor {
	String hospitalID;
	String hospitalName;
	String deptCode;
	String deptName;
	String doctorCode;
	String doctorName;
	String doctorTitle;
	String doctorImg;
	String doctorDescription;
	String doctorClinicType;
	int hasHID;
	List<Schedules> schedules;
	public String getHospitalID() {
		return hospitalID;
	}
	public void setHospitalID(String hospitalID) {
		this.hospitalID = hospitalID;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public String getDeptCode() {
		return deptCode;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getDoctorCode() {
		return doctorCode;
	}
	public void setDoctorCode(String doctorCode) {
		this.doctorCode = doctorCode;
	}
	public String getDoctorName() {
		return doctorName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public String getDoctorTitle() {
		return doctorTitle;
	}
	public void setDoctorTitle(String doctorTitle) {
		this.doctorTitle = doctorTitle;
	}
	public String getDoctorImg() {
		return doctorImg;
	}
	public void setDoctorImg(String doctorImg) {
		this.doctorImg = doctorImg;
	}
	public String getDoctorDescription() {
		return doctorDescription;
	}
	public void setDoctorDescription(String doctorDescription) {
		this.doctorDescription = doctorDescription;
	}
	public String getDoctorClinicType() {
		return doctorClinicType;
	}
	public void setDoctorClinicType(String doctorClinicType) {
		this.doctorClinicType = doctorClinicType;
	}
	public int getHasHID() {
		return hasHID;
	}
	public void setHasHID(int hasHID) {
		this.hasHID = hasHID;
	}
	public List<Schedules> getSchedules() {
		return schedules;
	}
	public void setSchedules(List<Schedules> schedules) {
		this.schedules = schedules;
	}
}
