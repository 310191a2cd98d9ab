/*
 * Runs the doctor-list request for a NewDYList off the main thread and stores the outcome in the
 * owner's shared resObj. It builds a JSON body from the user id, type and online flag and posts it
 * under the name NewDYList. The resulting code is 11 when no reply came, 12 when the reply or its
 * doctor array can't be parsed, and otherwise the server's own RET_CODE.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.DoctorM;
import com.pribefen.ybyuser.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 后台请求队医列表并回调结果
 */
class NewDYListRunnable implements Runnable {
	final NewDYList owner;

	NewDYListRunnable(NewDYList newDyList) {
		owner = newDyList;
	}
	@Override
	public void run() {
			JSONObject jsonObject;
			JSONObject obj = new JSONObject();
			try {
				obj.put("uid", MyApplication.getUserId());
				obj.put("mtype", owner.mType);
				obj.put("online", owner.online);
			} catch (Exception e) {
				e.printStackTrace();
				// If the request body can't be built, handleResponse is called directly on this
				// worker thread rather than through the main-thread handler, and neither handler
				// gets a message.
				owner.handleResponse(owner.resObj);
				return;
			}
			String response = owner.postJson("NewDYList", obj);
			Log.i(owner.TAG, "loadInfoDy="+response);

			// The code is preset to 11, so a null response is reported as 11.
			owner.resObj.setRET_CODE(11);

			if (response != null) {
				try {
					jsonObject = new JSONObject(response.toString());
					int RET_CODE = jsonObject.getInt("RET_CODE");
					owner.resObj.setRET_CODE(RET_CODE);

					if (RET_CODE == 1) {
						try {
							JSONArray jsonArray = jsonObject.getJSONArray("doctor");
							List<DoctorM> mDYList = new ArrayList<DoctorM>();
							MyToast.makeText("=VideoCallControl=q5=" + jsonArray.toString());
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject doctorObject = jsonArray.getJSONObject(i);
								mDYList.add(JsonHelper.getObjectMapper().readValue(doctorObject.toString(), DoctorM.class));
							}
							// The top-level text is stored only on the first doctor. An empty
							// array skips this step, but a non-empty array without a text key
							// throws here and the code becomes 12.
							if(mDYList.size()>0) {
								mDYList.get(0).setText(jsonObject.getString("text"));
							}

							owner.resObj.setmDYList(mDYList);
						} catch (Exception e) {
							e.printStackTrace();
							owner.resObj.setRET_CODE(12);
						}
					} else {
						String error = jsonObject.getString("error");
						owner.resObj.setError(error);
					}
				} catch (Exception e) {
					owner.resObj.setRET_CODE(12);
				}
			}

			// First the owner's handler is messaged so that handleResponse runs on the main
			// thread; then handlerMes receives the final code as the message's what.
			owner.handler.sendEmptyMessage(0);
			owner.handlerMes.sendEmptyMessage(owner.resObj.getRET_CODE());

		}

}
