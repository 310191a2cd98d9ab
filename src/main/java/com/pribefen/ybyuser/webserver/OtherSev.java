/*
 * Sends a string holding user operations to the server under the name OtherSev, on a new thread
 * for each call. handleResponse is called on that worker thread, not on the main thread. The code
 * becomes 1 when the server's RET_CODE is 1 and 0 for any other server code. It is 11 when no
 * reply came and 12 when the reply isn't valid JSON.
 */
package com.pribefen.ybyuser.webserver;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OtherSev extends BaseServer {

	String userOpreationJsonArray;
	/**
	 * A single ResObj is shared by every addUserOperation call, so overlapping calls overwrite
	 * each other's code.
	 */
	private ResObj resObj = new ResObj();

	public abstract void handleResponse(ResObj resObj);

	public void addUserOperation(String userOpreationJsonArray) {
		this.userOpreationJsonArray = userOpreationJsonArray;
		new Thread(new Runnable() {

			@Override
			public void run() {

				JSONObject obj = new JSONObject();
				try {
					obj.put("userOpreationJsonArray", userOpreationJsonArray);
				} catch (Exception e) {
					e.printStackTrace();
					handleResponse(resObj);
					return;
				}
				String response = postJson("OtherSev", obj);

				resObj.setRET_CODE(11);

				if (response != null) {

					JSONObject jsonObject = null;

					try {
						jsonObject = new JSONObject(response.toString());
						int RET_CODE = jsonObject.getInt("RET_CODE");
						if (RET_CODE == 1) {
							resObj.setRET_CODE(1);
						} else {
							resObj.setRET_CODE(0);
						}
					} catch (JSONException e) {
						resObj.setRET_CODE(12);
					}
				}
				handleResponse(resObj);

			}
		}).start();
	}

	public class ResObj {
		private int RET_CODE;

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}
	}

}
