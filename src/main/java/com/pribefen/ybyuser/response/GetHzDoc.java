/*
 * Jackson target carrying a DoctorM list under "data"; the list is null, not empty, when the key
 * is absent, and unknown keys are skipped.
 */
package com.pribefen.ybyuser.response;

import com.pribefen.ybyuser.model.DoctorM;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 获取医生列表
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetHzDoc extends BaseResponse
{

	ArrayList<DoctorM> data;

	public ArrayList<DoctorM> getData() {
		return data;
	}

	public void setData(ArrayList<DoctorM> data) {
		this.data = data;
	}
}
