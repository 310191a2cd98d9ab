/*
 * Extends DriveInfo with two string properties, gradeC and peoples, each with a getter and a
 * setter.
 */
package com.pribefen.ybyuser.model;

public class HealthServiceM extends DriveInfo{

	String gradeC;
	public String getGradeC() {
		return gradeC;
	}
	public void setGradeC(String gradeC) {
		this.gradeC = gradeC;
	}
	public String getPeoples() {
		return peoples;
	}
	public void setPeoples(String peoples) {
		this.peoples = peoples;
	}
	String peoples;
}
