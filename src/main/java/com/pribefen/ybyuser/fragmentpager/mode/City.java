package com.pribefen.ybyuser.fragmentpager.mode;

/**
 * A city of a province in the appointment page's city chooser.
 */
public class City {
	String cityCode;
	String cityName;
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
