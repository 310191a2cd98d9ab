/*
 * Binds the queue reply, with "docOnline" as an int and "userList" as a Patient list, both through
 * setters; unknown keys are skipped.
 */
package com.pribefen.ybyuser.response;

import com.pribefen.ybyuser.model.Patient;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 获取排队用户列表
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetUserQueue extends BaseResponse
{
	
	/**
	 * Primitive, so a reply without this key leaves 0, which cannot be told apart from an explicit
	 * 0.
	 */
	int docOnline;
	
	ArrayList<Patient> userList;

	public int getDocOnline() {
		return docOnline;
	}

	public void setDocOnline(int docOnline) {
		this.docOnline = docOnline;
	}

	public ArrayList<Patient> getUserList() {
		return userList;
	}

	public void setUserList(ArrayList<Patient> userList) {
		this.userList = userList;
	}
}
