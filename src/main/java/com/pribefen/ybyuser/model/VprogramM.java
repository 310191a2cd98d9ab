/*
 * Named program entry on the shared base data model, holding a numeric id and a name. It is filled
 * from JSON with unknown keys skipped.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybytv.models.BaseDataM;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VprogramM extends BaseDataM {

	private int vprogramMId;
	private String name;

	public int getVprogramMId() {
		return vprogramMId;
	}
	public void setVprogramMId(int vprogramMId) {
		this.vprogramMId = vprogramMId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
