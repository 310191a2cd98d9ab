/*
 * Response body carrying a list of HyType entries and an integer isClose flag. isClose is public
 * but also has accessors. The Jackson annotation makes binding skip JSON properties this class
 * does not declare.
 */
package com.pribefen.oldchild.respose;

import com.pribefen.oldchild.moldes.HyType;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetHyTypeList extends BaseResponse {
	private List<HyType> data;
	public int isClose;
	public int getIsClose() {
		return isClose;
	}

	public void setIsClose(int isClose) {
		this.isClose = isClose;
	}

	public List<HyType> getData() {
		return data;
	}

	public void setData(List<HyType> data) {
		this.data = data;
	}

}
