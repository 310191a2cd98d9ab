/*
 * Sends playRecordId and palyProgress as a SOAP 1.1 request to the video service and parses the
 * primitive reply as JSON. It stores RET_CODE, plus the error text, in the server's resObj before
 * messaging its handler.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class UploadPlayRecordTask implements Runnable {
	final UploadPlayRecordServer server;
	UploadPlayRecordTask(UploadPlayRecordServer server) {
		this.server = server;
	}
	@Override
	public void run() {
		HttpTransportSE transportSE = new HttpTransportSE(
				BaseServer.BASE_URL + "JKVideoSV.asmx?op=uploadPlayRecord");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		String METHOD_NAME = "uploadPlayRecord";
		String NAMESPACE = "http://jiankang.com/";
		SoapObject request=new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("playRecordId",server.playRecordId);
		request.addProperty("palyProgress",server.palyProgress);
		envelope.bodyOut = request;
		// ksoap2 flag for .NET-compatible serialization of the request.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		String SOAP_ACTION = NAMESPACE+METHOD_NAME;
		try {
			// A failed call is only logged, and the response is still read afterwards; a missing
			// response leaves object null.
			transportSE.call(SOAP_ACTION,envelope);
		} catch (Exception e) {
			Log.e("uploadPlayRecord",e.toString());
		}
		SoapPrimitive object=null;
		try {
			// A reply that is not a SoapPrimitive throws ClassCastException here, which also
			// leaves object null.
			object = (SoapPrimitive) envelope.getResponse();
		} catch (Exception e) {
			Log.e("uploadPlayRecord",e.toString());
		}
		// 11 means no response, and 12 means the reply isn't JSON or lacks a needed key; for
		// example {"RET_CODE":0} with no error key ends as 12, not 0.
		server.resObj.setRET_CODE(11);
		if (object!=null) {
			try {
				JSONObject json = new JSONObject(object.toString());
				int ret_code = json.getInt("RET_CODE");
				server.resObj.setRET_CODE(ret_code);
				if (ret_code!=1) {
					String error=json.getString("error");
					server.resObj.setError(error);
				}
			} catch (Exception e) {
				server.resObj.setRET_CODE(12);
			}
		}
		// handleMessage ignores the message itself and reads resObj, so only the timing of this
		// send matters.
		server.handler.obtainMessage(0).sendToTarget();
	}
}
