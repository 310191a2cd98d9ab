/*
 * Response body exposing a UserM under the "user" property rather than "data", with unknown JSON
 * properties ignored.
 */
package com.pribefen.oldchild.respose;

import com.pribefen.ybyuser.model.UserM;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLoginOrRegister extends BaseResponse{
	UserM user;

	public UserM getUser() {
		return user;
	}

	public void setUser(UserM user) {
		this.user = user;
	}
	
	
	
}
