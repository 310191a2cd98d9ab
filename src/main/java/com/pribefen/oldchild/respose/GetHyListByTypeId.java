/*
 * Response body whose data field holds a list of RoomDataBean entries, read and written through
 * its getter and setter.
 */
package com.pribefen.oldchild.respose;

import com.pribefen.oldchild.moldes.RoomDataBean;

import java.util.List;

public class GetHyListByTypeId extends BaseResponse {
	/**
	 * 
	 * 返回会议列表，参数为分类ID
	 * 
	 */
	private List<RoomDataBean> data;

	public List<RoomDataBean> getData() {
		return data;
	}

	public void setData(List<RoomDataBean> data) {
		this.data = data;
	}

}
