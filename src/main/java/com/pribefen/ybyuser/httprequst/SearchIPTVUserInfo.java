/*
 * Queries an IPTV account's details over HTTP on a background thread and reports the outcome on
 * the main thread. excute starts a thread that posts a signed JSON body, parses the reply and
 * stores area, install address and offer name on the application's IPTV info model. The thread
 * writes the single resObj, then handleResponse reads it when the main-looper handler receives the
 * message sent at the end of the run.
 */
package com.pribefen.ybyuser.httprequst;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.util.MD5;
import com.pribefen.ybyuser.util.MyPreferences;
import com.pribefen.ybyuser.util.StreamTool;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SearchIPTVUserInfo {

	/**
	 * One result object reused by every run: RET_CODE is set to -1 on a transport error, or to the
	 * reply's RspCode once the reply parses.
	 */
	private ResObj resObj = new ResObj();

	/**
	 * Bound to the main looper, so handleResponse runs on the UI thread whichever thread sends the
	 * message.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			handleResponse(resObj);
		}
	};

	public abstract void handleResponse(ResObj resObj);

	public void excute() {

		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				String responseData = null;
				HttpURLConnection conn = null;

				// 发送http请求
				try {
					Log.e("eqd","SearchIPTVUserInfo1");
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
					Date currTime = new Date();
					String reqTime = sdf.format(currTime).toString();

					Random r = new Random();
					// nextInt(89999999) yields 0 to 89999998, so the sum is always eight digits,
					// from 10000000 to 99999998.
					int j = r.nextInt(89999999) + 10000000;
					String random = "" + j;
					// A URL stored under this preference key wins; the built-in endpoint is used
					// only when none is stored.
					String str_url=MyPreferences.getSharedPreferencesString("rigsterUel",null);
					if(null==str_url){
						str_url="http://203.0.113.1:6034/orderInterface/user/searchUserInfo";
					}
					URL url = new URL(str_url);
					conn = (HttpURLConnection) url.openConnection();
					// Source id, 14-digit timestamp and eight-digit random joined give a
					// 25-character id (3 + 14 + 8).
					String transactionIDStr = "108" + reqTime + random;
					// The sign is the MD5 of source id, ReqTime and a fixed key, so it changes
					// with each request time; ACC_NBR carries the value of getIPTV().
					String body = "{\"TcpCont\":{\"SrcSysID\":\"" + "108"
							+ "\",\"ReqTime\":\"" + reqTime
							+ "\",\"ServiceCode\":\"itv.user.search\","
							+ "\"TransactionID\":\"" + transactionIDStr
							+ "\",\"SrcSysSign\":\"" + MD5.getMD5("108" + reqTime + "SIGN_KEY_PLACEHOLDER")
							+ "\",\"DstSysID\":\"" + "108"
							+ "\"},\"SvcCont\":{\"ACC_NBR\":\""
							+ MyApplication.instance.getIPTVInfoMode().getIPTV() + "\"}}";

					conn.setRequestProperty("Content-Type", "text/xml");
					conn.setRequestMethod("POST");
					// Output must be enabled before connect, and the body is written and closed
					// before getInputStream reads the reply.
					conn.setDoOutput(true);
					conn.connect();
					OutputStream outputStream = conn.getOutputStream();
					outputStream.write(body.getBytes("UTF-8"));
					outputStream.close();
					InputStream is = conn.getInputStream();
					// 获得返回的字符串
					responseData = new String(StreamTool.readInputStream(is), "UTF-8");
					is.close();
					System.out.println(responseData);
					System.out.println(body);

				} catch (Exception e) {
					// Any failure while building, sending or reading ends here with RET_CODE -1
					// and responseData still null, so parsing below is skipped.
					e.printStackTrace();
					MyToast.makeText("SearchIPTVUserInfo接口异常="+e.toString());
					resObj.setRET_CODE(-1);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				// Starts at -1 so a reply without a readable TcpCont.RspCode counts as a failure.
				int RspCode = -1;
				if (responseData != null) {
					try {
						// 拿到json对象
						JSONObject jsonObject = new JSONObject(responseData.toString());

						try {
							// 获取解析对象
							String TcpCont = jsonObject.getString("TcpCont");
							JSONObject tcpJson = new JSONObject(TcpCont);
							RspCode = tcpJson.getInt("RspCode");

						} catch (JSONException e) {
							e.printStackTrace();
						}

						// Only RspCode 0 reads PROD_INST; all three fields are read before any is
						// stored, so a missing key leaves the model unchanged.
						if (RspCode == 0) {

							try {

								String SvcCont = jsonObject.getString("SvcCont");
								JSONObject jsonObject1 = new JSONObject(SvcCont);
								JSONObject jsonObject2 = jsonObject1
										.getJSONObject("PROD_INST");
								String AREA_CD = jsonObject2.getString("AREA_CD");
								String INSTALL_ADDR = jsonObject2
										.getString("INSTALL_ADDR");
								String OFFER_NAME = jsonObject2
										.getString("OFFER_NAME");
								MyToast.makeText("SearchIPTVUserInf设置区域id"+AREA_CD);
								MyApplication.instance.getIPTVInfoMode().setAREA_CD(AREA_CD);
								MyApplication.instance.getIPTVInfoMode().setINSTALL_ADDR(INSTALL_ADDR);
								MyApplication.instance.getIPTVInfoMode()
										.setOFFER_NAME(OFFER_NAME);

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						// Set even when SvcCont parsing failed above, so 0 here does not prove the
						// model was updated.
						resObj.setRET_CODE(RspCode);

					} catch (Exception e) {
						MyToast.makeText("SearchIPTVUserInfo解析异常="+e.toString());
					}
				}
				// Sent on both success and failure paths, which is what triggers handleResponse.
				handler.obtainMessage(0).sendToTarget();
			}
		});
		t.start();
	}


	public class ResObj {

		private String error;

		public String getError() {
			return error;
		}

		public void setError(String error) {
			this.error = error;
		}

		private int RET_CODE;

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

	}
}
