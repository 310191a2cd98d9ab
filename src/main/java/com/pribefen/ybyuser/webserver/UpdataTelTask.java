/*
 * Runs on a worker thread for one UpdataTel. It posts uid and utel as JSON to the UpdateTel
 * action, stores the reply's RET_CODE in the owner's shared resObj, then wakes the owner's
 * handler.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.MyApplication;

import org.json.JSONObject;

class UpdataTelTask implements Runnable {
	final UpdataTel tel;

	UpdataTelTask(UpdataTel tel) {
		this.tel = tel;
	}

	@Override
	public void run() {
		Object obj = null;
		try {
			JSONObject jsonObject = new JSONObject();
			// Appending an empty string sends the user id as a JSON string rather than a number.
			jsonObject.put("uid", MyApplication.getUserId()+"");
			jsonObject.put("utel",tel.tel);// 电话号码
			
			obj = tel.postJson("UpdateTel",
					jsonObject);
			Log.i("postt", "UpdataTel," +
					"Jsonobject="+jsonObject.toString());
			
			if (obj != null) {
				Log.i("postt", "UpdataTel," +
						"response="+obj.toString());
			} else {
				Log.i("postt", "UpdataTel报空");
			}
		} catch (Exception e) {
			Log.e("e", e.toString());
		}

		// 11 remains when no reply came, including when building or posting threw; for example
		// {"RET_CODE":1} yields 1, and non-JSON text yields 12.
		tel.resObj.setRET_CODE(11);
		if (obj != null) {
			try {
				JSONObject jsonObj = new JSONObject(obj.toString());
				int retJson = jsonObj.getInt("RET_CODE");
				tel.resObj.setRET_CODE(retJson);
			} catch (Exception e) {
				tel.resObj.setRET_CODE(12);//jsonparser
			}
		}
		
		// Sent only after resObj holds its final code, so handleResponse never sees the
		// placeholder 11 when a reply was parsed.
		tel.handler.sendEmptyMessage(0);
		
	}
}
