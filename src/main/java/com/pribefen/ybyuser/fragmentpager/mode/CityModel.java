package com.pribefen.ybyuser.fragmentpager.mode;

/**
 * A city, or a country where a service lists countries, in a page's city chooser.
 */
public class CityModel {
	int cityId;
	String cityName;
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
