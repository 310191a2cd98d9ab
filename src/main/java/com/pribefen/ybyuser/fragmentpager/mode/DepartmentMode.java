/*
 * Pairs an int department id with its name through plain accessors; it does not implement
 * Serializable.
 */
package com.pribefen.ybyuser.fragmentpager.mode;

public class DepartmentMode {

	int departNameId;
	String departName;
	public int getDepartNameId() {
		return departNameId;
	}
	public void setDepartNameId(int departNameId) {
		this.departNameId = departNameId;
	}
	public String getDepartName() {
		return departName;
	}
	public void setDepartName(String departName) {
		this.departName = departName;
	}
	
}
