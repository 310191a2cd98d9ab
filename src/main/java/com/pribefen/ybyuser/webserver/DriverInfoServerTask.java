/*
 * Fetches one product's details from the DriverInfoServer endpoint, using id and the app id from
 * Constant. It maps the capitalized keys of data into a DriveInfo by hand. Codes are 11 for no
 * response, 1 with the model set, 0 for any other server code, and 12 when parsing fails.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.DriveInfo;

import org.json.JSONException;
import org.json.JSONObject;

class DriverInfoServerTask implements Runnable {
	final DriverInfoServer server;

	DriverInfoServerTask(DriverInfoServer server) {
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
					// Set before data is read, so a missing or mistyped field turns it into 12 and
					// leaves the model unset. Only JSONException is caught here.
					server.resObj.setRET_CODE(1);
					JSONObject stateIdc = jb2.getJSONObject("data");
					DriveInfo drive = new DriveInfo();
					drive.setIntroduce(stateIdc.getString("Introduce"));
					drive.setIco(Constant.serverIP + "/"
							+ stateIdc.getString("ico"));
					drive.setName(stateIdc.getString("Name"));
					drive.setSales_volume("已售："
							+ stateIdc.getString("SaleNum"));
					drive.setOldPrice("原价 ￥" + stateIdc.getString("OldPrice"));
					drive.setPrice((float) stateIdc.getDouble("Price"));
					drive.setDriveId(stateIdc.getInt("Id"));
					String ImagesTV = stateIdc.getString("ImagesTV");
					String[] imglist = ImagesTV.split(";");
					drive.setImg(imglist);
					// Read only to require the key; its value is not kept.
					stateIdc.getString("SaleUrl");
					server.resObj.setModel(drive);

				} else {
					server.resObj.setRET_CODE(0);
				}
			} catch (JSONException e) {
				server.resObj.setRET_CODE(12);
			}
		}

		server.handler.obtainMessage(0).sendToTarget();
		server.handlerMes.sendEmptyMessage(server.resObj.getRET_CODE());
	}
}
