package com.pribefen.ybyuser.fragmentpager.mode;

/**
 * A department of a hospital in the appointment page's department chooser.
 */
public class Department {
	String deptCode;
	String deptName;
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
}
