/*
 * Worker body for DaoyiTuiJian: it posts userId and dyId to the DaoyiTuiJian endpoint and parses
 * the reply into the server's resObj. It then calls handleRespone and finally sends the resulting
 * code as the what of an empty message to handlerMes. A section is converted only when RET_CODE is
 * 1 and its key is present, and each converted item gets a type number for its section.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class DaoyiTuiJianTask implements Runnable {
	final DaoyiTuiJian server;

	DaoyiTuiJianTask(DaoyiTuiJian server) {
		this.server = server;
	}

	@Override
	public void run() {
		JSONObject jb=new JSONObject();
		try {
			jb.put("userId", MyApplication.getUserId());
			jb.put("dyId", server.dyid);

		} catch (Exception e2) {
			e2.printStackTrace();
			// If the request body cannot be built, the callback still fires with resObj untouched,
			// but no code is sent to handlerMes.
			server.handleRespone(server.resObj);
			return;
		}
		String response = server.postJson("DaoyiTuiJian", jb);
		Log.e("DaoyiTuiJian", "response="+response);
		// 11 stays in place when postJson returns null, or when parsing fails before RET_CODE is
		// read.
		server.resObj.setRET_CODE(11);
		if (null != response) {
			MyToast.daoyiTuiJianLog(response.toString());
			JSONObject jb2;
			try {
				jb2 = new JSONObject(response.toString());
				MyToast.daoyiTuiJianLog(jb2.toString());
				int code=jb2.getInt("RET_CODE");
				// Stored before the sections are parsed. A later parse error keeps this code, with
				// the sections converted so far set and the rest left null.
				server.resObj.setRET_CODE(code);
				if (code==1) {
					
					if (jb2.has("JKDoctordata")) {
						
					JSONArray arr = jb2.getJSONArray("JKDoctordata");
					MyToast.makeText(arr.toString());
					ArrayList<DoctorM> docList = new ArrayList<DoctorM>();
					for (int i = 0; i < arr.length(); i++) {
						DoctorM tm = JsonHelper.getObjectMapper().readValue(arr.getJSONObject(i).toString(), DoctorM.class);
						String str = tm.getAccount();
						if (null != str) {
							// Only an account with more than one character after trimming marks
							// the doctor as type 1. For example, " a " trims to length 1 and stays
							// unmarked, while "ab" is marked. The account is then re-read from the
							// raw JSON item.
							if (str.trim().length() > 1) {
								tm.setDocType(1); // 有账号的医生设置 type=1
								tm.setAccount(arr.getJSONObject(i).getString("account"));
							}
						}
						docList.add(tm);
					}
					server.resObj.setDocList(docList);
					}
					if (jb2.has("jkServicedata")) {
						JSONArray dresut = jb2.getJSONArray("jkServicedata");
						ArrayList<DriveInfo> driveList = new ArrayList<DriveInfo>();
						for (int i = 0; i < dresut.length(); i++) {
							DriveInfo tm = JsonHelper.getObjectMapper().readValue(
									dresut.getJSONObject(i).toString(),
									DriveInfo.class); // 每个商品信息
							// Type tags by section: services 2, devices 3, food 4, web pages 5.
							// Doctors carry docType instead.
							tm.setType(2);
							driveList.add(tm);
						}
						server.resObj.setHealthServiceMList(driveList);
					}
					if (jb2.has("BleDevicedata")) {
					JSONArray machineArr = jb2.getJSONArray("BleDevicedata");
					ArrayList<DriveInfo> machineList = new ArrayList<DriveInfo>();
					for (int i = 0; i < machineArr.length(); i++) {
						DriveInfo tm = JsonHelper.getObjectMapper().readValue(machineArr.getJSONObject(i).toString(), DriveInfo.class);

						tm.setType(3);
						machineList.add(tm);
					}
					server.resObj.setHealthMachineMList(machineList);
					}
					if (jb2.has("pjpdata")) {
					JSONArray arr3 = jb2.getJSONArray("pjpdata");
					ArrayList<DriveInfo> foodList = new ArrayList<DriveInfo>();
					for (int i = 0; i < arr3.length(); i++) {
						DriveInfo tm = JsonHelper.getObjectMapper().readValue(arr3.getJSONObject(i).toString(), DriveInfo.class);

						tm.setType(4);
						foodList.add(tm);
					}
					server.resObj.setHealthFoodMList(foodList);
					}
					if (jb2.has("webpagedata")) {
						JSONArray arrWebPage = jb2.getJSONArray("webpagedata");
						ArrayList<DriveInfo> healthdataWebPages = new ArrayList<DriveInfo>();
						for (int i = 0; i < arrWebPage.length(); i++) {
							DriveInfo tm = JsonHelper.getObjectMapper().readValue(arrWebPage.getJSONObject(i).toString(), DriveInfo.class);
							tm.setType(5);
							healthdataWebPages.add(tm);
						}
						server.resObj.setHealthdataWebPages(healthdataWebPages);
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}

		}
		// The callback sees resObj before handlerMes is notified.
		server.handleRespone(server.resObj);
		server.handlerMes.sendEmptyMessage(server.resObj.getRET_CODE());
	}

}
