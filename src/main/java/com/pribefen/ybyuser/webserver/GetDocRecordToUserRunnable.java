/*
 * Calls GetDocRecordToUser over SOAP with the current user id and maps each entry of the reply's
 * data array to a DocMsg. It reports through the owner's handler and handlerMes.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.model.DocMsg;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class GetDocRecordToUserRunnable implements Runnable {
	final GetDocRecordToUser user;

	GetDocRecordToUserRunnable(GetDocRecordToUser user) {
		this.user = user;
	}

	@Override
	public void run() {
		HttpTransportSE transport = new HttpTransportSE(
				BaseServer.BASE_URL + "JKDoctorIMSev.asmx?op=GetDocRecordToUser");
		SoapSerializationEnvelope env = new SoapSerializationEnvelope(110);

		SoapObject soapObject = new SoapObject("http://soap-ns-im.example/",
				"GetDocRecordToUser");

		soapObject.addProperty("uid", Integer.valueOf(MyApplication.getUserId()));


		env.dotNet = true;
		env.setOutputSoapObject(soapObject);

		// Errors from the call and from getResponse are discarded without logging; when no
		// response results, resObj is left as it was.
		try {
			transport.call("http://soap-ns-im.example/GetDocRecordToUser", env);

		} catch (Exception e) {
		}
		SoapPrimitive response = null;
		try {
			response = (SoapPrimitive) env.getResponse();
		} catch (Exception e) {
		}

		if (response != null) {
			try {
				JSONObject mJson = new JSONObject(response.toString());
				int r_code = mJson.getInt("RET_CODE");
				user.resObj.setRET_CODE(r_code);
				// Only code 1 builds the list. Each DocMsg takes docName, docType as role, msg,
				// msgType and time, so a data array of three entries gives three messages in
				// order.
				if (r_code == 1) {

					JSONArray mArray = mJson.getJSONArray("data");
						
					ArrayList<DocMsg> zfList = new ArrayList<DocMsg>();
					for (int i = 0; i < mArray.length(); i++) {
						DocMsg dm=new DocMsg();
						dm.setName(mArray.getJSONObject(i).getString("docName"));
						dm.setRole(mArray.getJSONObject(i).getInt("docType"));
						dm.setStrMsg(mArray.getJSONObject(i).getString("msg"));
						dm.setMsgType(mArray.getJSONObject(i).getInt("msgType"));
						dm.setTime(mArray.getJSONObject(i).getString("time"));
						zfList.add(dm);
					}
					user.resObj.setZfList(zfList);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A missing key or wrong type in any entry stops the loop before setZfList, so
				// zfList keeps its earlier value and the code becomes 12.
				user.resObj.setRET_CODE(12);
			}
		}
		user.handler.sendEmptyMessage(0);
		// handlerMes receives the current RET_CODE as the message code, the same value
		// handleRespone sees.
		user.handlerMes.sendEmptyMessage(user.resObj.getRET_CODE());
	}

	

}
