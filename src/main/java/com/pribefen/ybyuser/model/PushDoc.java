/*
 * Push note that carries a single doctor record, filled from JSON with unknown properties ignored.
 */
package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PushDoc extends BasePushNote implements Serializable{
	
	DoctorM mDoctorM;

	public DoctorM getmDoctorM() {
		return mDoctorM;
	}

	public void setmDoctorM(DoctorM mDoctorM) {
		this.mDoctorM = mDoctorM;
	}

}
