package com.pribefen.ybyuser.fragmentpager.mode;

/**
 * One free number of a doctor's clinic: its id and its time.
 */
public class ClinicNum {
	String hid;
	String htime;
	public String getHid() {
		return hid;
	}
	public void setHid(String hid) {
		this.hid = hid;
	}
	public String getHtime() {
		return htime;
	}
	public void setHtime(String htime) {
		this.htime = htime;
	}
}
