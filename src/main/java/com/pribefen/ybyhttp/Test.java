/*
 * Command-line driver that builds an HttpControl against serverip with the AES encrypt and decode
 * settings. It overrides handleResponse to print each URL, response and request string to standard
 * error, sends three JSON payloads with sendTextPost, and then calls shutdown.
 */
package com.pribefen.ybyhttp;

import org.json.JSONObject;

public class Test {
	static String serverip="http://api.example:8188/";
	
	public static void main(String[] args) {
		try {
			testAES();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	
	static void testAES() throws Exception {
		HttpControl mHttpControl = new HttpControl(serverip, HttpControl.AES_ENCRYPT, HttpControl.AES_DECODE, 3) {
			@Override
			public void handleResponse(String url, JSONObject json,String r) {
				System.err.println("Url="+url);
				System.err.println("response="+json);
				System.err.println("requestData"+r);
			}
		};

		//请求课代表数据
		JSONObject params = new JSONObject();
		// Each payload is built as a JSONObject and sent as its toString text, so every value,
		// numbers included, goes out as a JSON string.
		params.put("classSchedule_id", "1");
		mHttpControl.sendTextPost("/ybyed/rest/studentController/getWaitAttachmentRecord", params.toString());
		//创建上课记录
		JSONObject params1 = new JSONObject();
		params1.put("uid", "1");
		params1.put("classSchedule_id", "1");
		params1.put("State", "1");
		mHttpControl.sendTextPost("/ybyed/rest/studentController/creatClassrecord", params1.toString());
		//学生登录
		JSONObject params2 = new JSONObject();
		params2.put("tel", "10000000000");
		params2.put("password", "PASSWORD");
		mHttpControl.sendTextPost("/ybyed/rest/studentController/studentLogin", params2.toString());


		// Called once after all three requests have been handed to the same instance, which is not
		// used afterwards.
		mHttpControl.shutdown();
	}
}
