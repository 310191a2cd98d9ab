/*
 * Sends the phone number, MyApplication's dvCode and the user id to the getByPhones SOAP 1.1
 * operation, then reads the JSON string reply. It stores only the reply's RET_CODE in the owner's
 * resObj, fires the owner's main-thread handler and passes the code to handlerMes.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class UserGetByPhoneTask implements Runnable {
	final UserGetByPhoneSev sev;
	UserGetByPhoneTask(UserGetByPhoneSev sev) {
		this.sev = sev;
	}
	@Override
	public void run() {
		HttpTransportSE se = new HttpTransportSE(BaseServer.BASE_URL + "UserData.asmx?op=getByPhones");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		String mathodName = "getByPhones";
		String namespace = "http://eee.cn/";
		SoapObject reOb = new SoapObject(namespace, mathodName);
		reOb.addProperty("phone", sev.phone);
		// Read from MyApplication.instance, so the application object must already exist when this
		// runs.
		reOb.addProperty("dvCode",MyApplication.instance.dvCode);
		reOb.addProperty("uid",MyApplication.getUserId());
		envelope.bodyOut = reOb;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(reOb);
		String SOAP_ACTION="http://eee.cn/getByPhones";
		try {
			// Errors are only logged; the next step still tries to read a response.
			se.call(SOAP_ACTION, envelope);
		} catch (Exception e) {
			Log.e("UserGetByPhoneSev",e.toString());
		}
		
		SoapPrimitive object=null;
		try {
			// A non-primitive reply throws ClassCastException, which is caught here and leaves
			// object null.
			object  = (SoapPrimitive) envelope.getResponse();
		} catch (Exception e) {
			Log.e("UserGetByPhoneSev",e.toString());
		}
		// 11 is the value for no reply; only JSONException is caught below, so an unparsable reply
		// or a missing RET_CODE gives 12.
		sev.resObj.setRET_CODE(11);
		if (object!=null) {
			try {
				JSONObject json = new JSONObject(object.toString());
				int ret_code = json.getInt("RET_CODE");
				sev.resObj.setRET_CODE(ret_code);
			} catch (JSONException e) {
				sev.resObj.setRET_CODE(12);
			}
		}
		sev.handler.sendEmptyMessage(0);
		sev.handlerMes.sendEmptyMessage(sev.resObj.getRET_CODE());
	}
}
