/*
 * Maps a JSON reply carrying RET_CODE and a doctorList of DoctorM entries; Jackson skips unknown
 * properties instead of failing.
 */
package com.pribefen.ybyuser.jsonmode;

import com.pribefen.ybyuser.model.DoctorM;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocListM extends BaseJson {
	ArrayList<DoctorM> doctorList;

	public ArrayList<DoctorM> getDoctorList() {
		return doctorList;
	}

	public void setDoctorList(ArrayList<DoctorM> doctorList) {
		this.doctorList = doctorList;
	}

	
}
