package com.pribefen.ybyuser.fragmentpager.mode;

/**
 * A province in the appointment page's province chooser.
 */
public class Province {
	String provinceCode;
	String provinceName;
	public String getProvinceCode() {
		return provinceCode;
	}
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
