/*
 * Calls the GetVideoImg SOAP operation with the app id, the stored version, the current user id
 * and iptvInfo, then parses the returned JSON text into a MainAD. Call and response failures are
 * only logged, which leaves no text and RET_CODE 11. A server code of 1 yields RET_CODE 1 with the
 * ad set. Any other server code is reduced to 0 with no error text kept, and malformed JSON or a
 * missing key gives 12. handleResponse then runs on this same background thread.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.MainAD;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class MainADSevTask implements Runnable {
	final MainADSev sev;

	MainADSevTask(MainADSev paramMainADSev) {
		sev = paramMainADSev;
	}

	@Override
	public void run() {
		String str1 = null;
		String str2 = BaseServer.BASE_URL +"WelcomeAD.asmx?op=GetVideoImg";
		String str3 = "http://ws.example/";
		String str4 = "GetVideoImg";
		HttpTransportSE localHttpTransportSE = new HttpTransportSE(str2);
		// 110 is the ksoap2 value for SOAP 1.1; the dotNet flag set below makes the envelope use
		// the encoding that .NET services expect.
		SoapSerializationEnvelope localSoapSerializationEnvelope = new SoapSerializationEnvelope(110);
		SoapObject localSoapObject = new SoapObject(str3, str4);
		localSoapObject.addProperty("appId", Integer.valueOf(Constant.appID));
		localSoapObject.addProperty("version", Integer.valueOf(sev.version));
		localSoapObject.addProperty("uid", Integer.valueOf(MyApplication.getUserId()));
		localSoapObject.addProperty("iptvInfo", sev.iptvInfo);
		String str5 = "http://ws.example/GetVideoImg";
		localSoapSerializationEnvelope.dotNet = true;
		localSoapSerializationEnvelope.setOutputSoapObject(localSoapObject);
		try {
			localHttpTransportSE.call(str5, localSoapSerializationEnvelope);
		} catch (Exception localException1) {
			Log.e("MainADSev", localException1.toString());
		}
		SoapPrimitive localSoapPrimitive = null;
		try {
			// The cast throws if the response body is not a simple value; that is logged and
			// leaves the primitive null.
			localSoapPrimitive = (SoapPrimitive) localSoapSerializationEnvelope.getResponse();
		} catch (Exception localException3) {
			Log.e("MainADSev", localException3.toString());
		}
		if (localSoapPrimitive != null)
			str1 = localSoapPrimitive.toString();

		sev.resObj.setRET_CODE(11);
		if (str1 != null) {
			try {
				JSONObject localJSONObject = new JSONObject(str1);

				int i = localJSONObject.getInt("RET_CODE");
				if (i == 1) {
					sev.resObj.setRET_CODE(1);
					JSONObject datajSONObject = localJSONObject.getJSONObject("data");
					int id = datajSONObject.getInt("id");
					// Trimmed so that whitespace around the image URL does not reach MainAD.
					String urlImgurlImg = datajSONObject.getString("urlImg")
							.trim();
					int version = datajSONObject.getInt("version");

					MainAD mad = new MainAD();
					mad.setId(id);
					mad.setVersion(version);
					mad.setUrl(urlImgurlImg);
					sev.resObj.setAd(mad);
				} else {

					sev.resObj.setRET_CODE(0);

				}
				
			} catch (JSONException localJSONException) {
				sev.resObj.setRET_CODE(12);
			}		
		}
		sev.handleResponse(sev.resObj);
	}


}
