/*
 * Calls the getServiceProviderForHosId SOAP operation with a null itemData, the app id, the
 * channel tag and the user id, and stores the returned home view data. On a server code of 1 with
 * a non-empty data array, it saves that array to MyPreferences, sets RET_CODE 1, and writes the
 * reply's version and the current styleId into functionBox. tipname and stylebg are saved for any
 * code-1 reply. Every other outcome leaves RET_CODE 0, and handleResponse then runs on this worker
 * thread.
 */
package com.pribefen.ybyuser.webserver;

import android.content.Context;
import android.util.Log;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.util.MyPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class MenuServerTask implements Runnable {
	final MenuServer server;

	MenuServerTask(MenuServer paramMenuServer) {
		server = paramMenuServer;
	}

	@Override
	public void run() {
		String str1 = null;
		String str2 =BaseServer.BASE_URL+"OtherSev.asmx?op=getServiceProviderForHosId";
		String str3 = "http://ws.example/";
		String str4 = "getServiceProviderForHosId";
		HttpTransportSE localHttpTransportSE = new HttpTransportSE(str2);
		SoapSerializationEnvelope localSoapSerializationEnvelope = new SoapSerializationEnvelope(
				110);
		SoapObject localSoapObject = new SoapObject(str3, str4);
		localSoapObject.addProperty("itemData", null);
		localSoapObject.addProperty("appid", Integer.valueOf(Constant.appID));
		localSoapObject.addProperty("channelTag", Integer.valueOf(Constant.channelTag));
		localSoapObject.addProperty("uid", Integer.valueOf(MyApplication.getUserId()));
		MyToast.makeText("MenuServer=" + localSoapObject.toString());
		String str5 = "http://ws.example/" + str4;
		localSoapSerializationEnvelope.dotNet = true;
		localSoapSerializationEnvelope.setOutputSoapObject(localSoapObject);

		try {
			localHttpTransportSE.call(str5, localSoapSerializationEnvelope);
		} catch (Exception localException1) {
			Log.e("MenuServer", localException1.toString());
		}
		SoapPrimitive localSoapPrimitive = null;
		try {
			localSoapPrimitive = (SoapPrimitive) localSoapSerializationEnvelope
					.getResponse();
			// A null response makes this toString throw; the catch logs it and localSoapPrimitive
			// stays null.
			Log.e("网络请求", "MenuServer" + localSoapPrimitive.toString());
		} catch (Exception localException2) {
			Log.e("MenuServer", localException2.toString());
		}
		if (localSoapPrimitive != null)
			str1 = localSoapPrimitive.toString();

		// Unlike the sibling tasks, there is no separate no-reply code: a missing reply, a server
		// code other than 1 and a parse failure all end as 0.
		server.resObj.setRET_CODE(0);

		if (localSoapPrimitive != null) {
			Log.e("网络请求", "MenuServer" + str1.toString());
		}

		if (str1 != null) {
			try {
				MyToast.makeText("MenuServer=response=" + str1.toString());
				JSONObject localJSONObject = new JSONObject(str1.toString());
				Log.i("msgt", "MenuServer" + localJSONObject.toString());

				// toUrl is optional in the response
				try {
					// Read before RET_CODE is checked, so toUrl is set even when the server code
					// is not 1.
					String torUl = localJSONObject.getString("toUrl");
					server.resObj.setToUrl(torUl);
				} catch (Exception ex) {

				}
				if (localJSONObject.getInt("RET_CODE") == 1) {
					JSONArray localJSONArray = localJSONObject
							.getJSONArray("data");
					if (localJSONArray.length() > 0) {
						// re-parse to make sure the array is valid before storing it
						new JSONArray(
								localJSONArray.toString());
						// Stored as JSON text under home_viewdata; an empty data array skips this
						// block and leaves the previously stored value in place.
						MyPreferences.setSharedPreferencesString(
								MyPreferences.home_viewdata,
								localJSONArray.toString());
						server.resObj.setRET_CODE(1);
						server.version = localJSONObject
								.getInt("version");
						// Two separate commits: the reply's version replaces MenueVersion, and
						// styleId is written back as the constructor read it.
						server.context
								.getSharedPreferences("functionBox", Context.MODE_PRIVATE)
								.edit().putInt("MenueVersion", server.version)
								.commit();
						server.context
								.getSharedPreferences("functionBox", Context.MODE_PRIVATE)
								.edit().putString("styleId", "" + server.styleId).commit();

					}

					// Both keys are required. If either is missing, the catch resets RET_CODE to 0
					// even though the data array and version may already have been saved.
					String name = localJSONObject.getString("tipname");
					String stylebg = localJSONObject.getString("stylebg");
					MyPreferences.setSharedPreferencesString(MyPreferences.TIP_NAME, name);
					MyPreferences.setSharedPreferencesString(MyPreferences.STYLE_BG, stylebg);
					MyToast.makeText("获取主页数据成功=");
				}

			} catch (Exception e1) {
				e1.printStackTrace();
				MyToast.makeText("MenuServer=" + e1.toString());
				server.resObj.setRET_CODE(0);
			}
		}
		// Called on the background thread, so implementations must not touch views directly.
		server.handleResponse(server.resObj);

	}

}
