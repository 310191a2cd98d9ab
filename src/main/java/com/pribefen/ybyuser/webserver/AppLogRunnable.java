/*
 * Uploads one app-log entry as JSON to the AddAppLog endpoint through AppLog's postJson. It
 * records the result code in that AppLog's ResObj.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import org.json.JSONObject;

class AppLogRunnable implements Runnable {
	final AppLog appLog;
	AppLogRunnable(AppLog appLog){this.appLog=appLog;}
	@Override
	public void run() {
		String resJson = null;
		try {
			JSONObject pJson = new JSONObject();
			pJson.put("TVCode", appLog.TVCode);
			pJson.put("log", appLog.log);
			String url = "AddAppLog";
			resJson = appLog.postJson(url, pJson);
			Log.i("postt","AppLog,Jsonobject="+pJson.toString());
			if(resJson!=null)
				Log.i("postt", "AppLog,response="+resJson.toString());
			else Log.i("postt", "AppLog报空");
		} catch (Exception e) {
			Log.e("YuePaybySev", e.toString());
		}

		// 11 means no response came back. 12 means the response had no readable integer RET_CODE.
		appLog.resObj.setRET_CODE(11);
		if (resJson != null) {
			try {
				JSONObject json = new JSONObject(resJson.toString());
				int RET_CODE = json.getInt("RET_CODE");
				appLog.resObj.setRET_CODE(RET_CODE);

			} catch (Exception e) {
				appLog.resObj.setRET_CODE(12);
			}
		}

		// handleResponse runs here on the worker thread. handlerMes then receives the code as the
		// message's what value.
		appLog.handleResponse(appLog.resObj);
		appLog.handlerMes.sendEmptyMessage(appLog.resObj.getRET_CODE());
	}
}
