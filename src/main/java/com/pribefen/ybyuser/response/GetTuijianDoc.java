/*
 * Binds one DoctorM from the key "doctor" rather than "data", as the setter name fixes; absence
 * means null, and unknown keys are skipped.
 */
package com.pribefen.ybyuser.response;

import com.pribefen.ybyuser.model.DoctorM;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 获取推荐医生
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTuijianDoc extends BaseResponse
{
	DoctorM doctor;

	public DoctorM getDoctor() {
		return doctor;
	}

	public void setDoctor(DoctorM doctor) {
		this.doctor = doctor;
	}
}
