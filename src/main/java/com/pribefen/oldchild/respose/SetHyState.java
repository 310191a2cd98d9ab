/*
 * Response body carrying a single RoomDataBean under room alongside a list of PersonDataBean under
 * data. The list field is public and also has accessors. Unknown JSON properties are ignored
 * during binding.
 */
package com.pribefen.oldchild.respose;

import com.pribefen.oldchild.moldes.PersonDataBean;
import com.pribefen.oldchild.moldes.RoomDataBean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SetHyState extends BaseResponse{
	public List<PersonDataBean> data;
	RoomDataBean room;

	public RoomDataBean getRoom() {
		return room;
	}

	public void setRoom(RoomDataBean room) {
		this.room = room;
	}

	public List<PersonDataBean> getData() {
		return data;
	}

	public void setData(List<PersonDataBean> data) {
		this.data = data;
	}
	

}
