/*
 * Calls the mainMessageGet SOAP operation with the user id and turns the JSON text it returns into
 * dataTxt and dataVideo on the owning MainMessageGetSev. RET_CODE is 11 when the call or response
 * read fails, 12 on bad JSON or a missing key, and otherwise the server's code, with the error
 * text copied when that code is not 1. The sev handler is messaged first, so handMesResPonse runs
 * on the main thread; then the inherited handlerMes receives RET_CODE as its what.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class MainMessageGetSevTask implements Runnable {
	final MainMessageGetSev sev;

	MainMessageGetSevTask(MainMessageGetSev mainmessagegetsev) {
		sev = mainmessagegetsev;
	}

	@Override
	public void run() {
		String str = null;
		String str1 = BaseServer.BASE_URL + "JKDoctorIMSev.asmx?op=mainMessageGet";
		String str2 = "http://ws-cn.example/";
		String str3 = "mainMessageGet";
		HttpTransportSE httptransportse = new HttpTransportSE(str1);
		SoapSerializationEnvelope soapserializationenvelope = new SoapSerializationEnvelope(110);
		SoapObject soapobject = new SoapObject(str2, str3);
		soapobject.addProperty("uid", sev.uid);

		String str5 = "http://ws-cn.example/mainMessageGet";
		soapserializationenvelope.dotNet = true;
		soapserializationenvelope.setOutputSoapObject(soapobject);

		try {
			// These locals only alias the transport, the action string and the envelope; the call
			// behaves as if it used them directly.
			HttpTransportSE httptransportse1 = httptransportse;
			String str6 = str5;
			SoapEnvelope soapenvelope = soapserializationenvelope;
			httptransportse1.call(str6, soapenvelope);
		} catch (Exception exception) {
			Log.e("e", exception.toString());
		}

		SoapPrimitive soapprimitive = null;
		try {
			SoapSerializationEnvelope soapserializationenvelope1 = soapserializationenvelope;
			soapprimitive = (SoapPrimitive) soapserializationenvelope1.getResponse();

		} catch (Exception exception1) {
			Log.e("e", exception1.toString());

		}
		if (soapprimitive != null)
			str = soapprimitive.toString();

		// Preset before parsing, so a failed call or unreadable response reports 11.
		sev.resObj.setRET_CODE(11);
		if (str != null)
			try {
				JSONObject jsonobject = new JSONObject(str);
				int retCode = jsonobject.getInt("RET_CODE");
				sev.resObj.setRET_CODE(retCode);
				if (retCode == 1) {

					JSONObject datajSONObject = jsonobject.getJSONObject("data");
					String msg = datajSONObject.getString("dataTxt");
					String video = datajSONObject.getString("dataVideo");
					sev.resObj.setDataTxt(msg);
					sev.resObj.setDataVideo(video);
				} else {
					String error = jsonobject.getString("error");
					sev.resObj.setError(error);
				}
			} catch (Exception exception2) {
				exception2.printStackTrace();
				sev.resObj.setRET_CODE(12);
			}
		sev.handler.sendEmptyMessage(0);
		sev.handlerMes.sendEmptyMessage(sev.resObj.getRET_CODE());
	}

}
