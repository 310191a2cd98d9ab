/*
 * Stores one clinic schedule entry: date, duration, type and label as text, a doctor name, a float
 * fee, registration and appointment counts, and two hospital references. All fields are private,
 * so the getters and setters are the only access from outside; none of them converts or checks a
 * value.
 */
package com.pribefen.ybyuser.fragmentpager.mode;

public class Schedules {
	private String  clinicDate;
	/**
	 * The hospital link appears both as this int and as the String hospitalID; the two are set
	 * independently and nothing keeps them consistent.
	 */
	private int scheduleHasHID;
	private int businessType;
	private String  clinicType;
	/**
	 * An int, not a boolean: the setter stores whatever value it is given, unchanged.
	 */
	private int     isOnlineSchedule;
	private String  doctorName;
	private String  clinicDuration;
	private String  clinicLabel;
	private float amount;
	/**
	 * Counts are kept as text, so comparing them needs parsing first: as strings "10" sorts before
	 * "9", while Integer.parseInt gives 10 > 9.
	 */
	private String  registrationCount;
	private String  appointmentCount;
	private String hospitalID;
	
    
	public String getClinicDuration() {
		return clinicDuration;
	}
	public void setClinicDuration(String clinicDuration) {
		this.clinicDuration = clinicDuration;
	}
	public String getClinicDate() {
		return clinicDate;
	}
	
	public void setClinicDate(String clinicDate) {
		this.clinicDate = clinicDate;
	}
	public int getScheduleHasHID() {
		return scheduleHasHID;
	}
	public void setScheduleHasHID(int scheduleHasHID) {
		this.scheduleHasHID = scheduleHasHID;
	}
	
	public int getBusinessType() {
		return businessType;
	}
	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}
	public String getClinicType() {
		return clinicType;
	}
	public void setClinicType(String clinicType) {
		this.clinicType = clinicType;
	}
	public int getIsOnlineSchedule() {
		return isOnlineSchedule;
	}
	public void setIsOnlineSchedule(int isOnlineSchedule) {
		this.isOnlineSchedule = isOnlineSchedule;
	}
	
	public String getDoctorName() {
		return doctorName;
	}
	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}
	public String getClinicLabel() {
		return clinicLabel;
	}
	public void setClinicLabel(String clinicLabel) {
		this.clinicLabel = clinicLabel;
	}
	public float getAmount() {
		return amount;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	public String getRegistrationCount() {
		return registrationCount;
	}
	public void setRegistrationCount(String registrationCount) {
		this.registrationCount = registrationCount;
	}
	
	public String getAppointmentCount() {
		return appointmentCount;
	}
	public void setAppointmentCount(String appointmentCount) {
		this.appointmentCount = appointmentCount;
	}
	
	public String getHospitalID() {
		return hospitalID;
	}
	public void setHospitalID(String hospitalID) {
		this.hospitalID = hospitalID;
	}
	
}
