/*
 * Response body wrapping a single UserM in its data field; Jackson skips any JSON property not
 * declared here.
 */
package com.pribefen.oldchild.respose;

import com.pribefen.ybyuser.model.UserM;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class GetUserInfo extends BaseResponse{
	UserM data;

	public UserM getData() {
		return data;
	}

	public void setData(UserM data) {
		this.data = data;
	}
	

}
