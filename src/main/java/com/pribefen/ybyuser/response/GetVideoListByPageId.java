/*
 * Binds a VideoM list from "data" with no paging fields of its own; a missing key leaves null, and
 * unknown keys are skipped.
 */
package com.pribefen.ybyuser.response;

import com.pribefen.ybyuser.model.VideoM;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 按页码获取视频列表
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetVideoListByPageId extends BaseResponse
{


	ArrayList<VideoM> data;

	public ArrayList<VideoM> getData() {
		return data;
	}

	public void setData(ArrayList<VideoM> data) {
		this.data = data;
	}
}
