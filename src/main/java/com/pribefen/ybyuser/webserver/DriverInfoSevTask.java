/*
 * Posts id and the app id from Constant to the same DriverInfoServer endpoint as
 * DriverInfoServerTask. It maps the whole data object into a DriveInfo with the JsonHelper object
 * mapper rather than field by field. It then wakes the main-thread Handler and sends the code to
 * handlerMes.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DriveInfo;
import com.pribefen.ybyuser.util.JsonHelper;

import org.json.JSONObject;

class DriverInfoSevTask implements Runnable {
	final DriverInfoSev server;

	DriverInfoSevTask(DriverInfoSev server) {
		this.server = server;
	}

	@Override
	public void run() {

		JSONObject jb;
		String response = null;

		try {
			jb = new JSONObject();
			jb.put("id", server.id);
			jb.put("appId", Constant.appID);
			response = server.postJson("DriverInfoServer", jb);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		server.resObj.setRET_CODE(11);
		if (null != response) {
			JSONObject jb2;
			try {
				jb2 = new JSONObject(response.toString());
				int RET_CODE = jb2.getInt("RET_CODE");
				if (RET_CODE == 1) {
					server.resObj.setRET_CODE(1);
					JSONObject stateIdc = jb2.getJSONObject("data");
					DriveInfo model = JsonHelper.getObjectMapper().readValue(stateIdc.toString(), DriveInfo.class);
					server.resObj.setDriverM(model);

				} else {
					server.resObj.setRET_CODE(0);
				}
			} catch (Exception e) {
				// Every exception is caught. A mapper failure therefore also ends as 12, replacing
				// the 1 already set, and leaves the model unset.
				e.printStackTrace();
				server.resObj.setRET_CODE(12);
			}
		}

		server.handler.obtainMessage(0).sendToTarget();
		server.handlerMes.sendEmptyMessage(server.resObj.getRET_CODE());
	}

}
