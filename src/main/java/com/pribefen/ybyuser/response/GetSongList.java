/*
 * "data" is bound as an ArrayList of VideoUrl entries from another package; the list stays null
 * when absent, and unmapped keys are skipped.
 */
package com.pribefen.ybyuser.response;

import com.pribefen.callcenter.mode.VideoUrl;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 获取歌曲列表
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSongList extends BaseResponse
{

	ArrayList<VideoUrl> data;

	public ArrayList<VideoUrl> getData() {
		return data;
	}

	public void setData(ArrayList<VideoUrl> data) {
		this.data = data;
	}
}
