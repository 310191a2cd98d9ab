/*
 * Performs the userComment SOAP 1.1 request for one UserCommentSev. It turns the primitive JSON
 * reply into RET_CODE plus mess or error on the shared resObj, then notifies the owner's
 * main-thread handler and BaseServer's handlerMes.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class UserCommentTask implements Runnable {
	final UserCommentSev sev;
	UserCommentTask(UserCommentSev sev) {
		this.sev = sev;
	}
	@Override
	public void run() {
		HttpTransportSE se = new HttpTransportSE(BaseServer.BASE_URL+"JKDoctorIMSev.asmx?op=userComment");
		SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
		String mathodName="userComment";
		String namespace="http://jiankang.cn/";
		SoapObject requestObject=new SoapObject(namespace, mathodName);
		requestObject.addProperty("queueId", sev.queueId);
		requestObject.addProperty("uComment", sev.uComment);
		envelope.bodyOut=requestObject;
		envelope.dotNet=true;
		envelope.setOutputSoapObject(requestObject);
		// Same value as namespace followed by mathodName.
		String SOAP_ACTION = "http://jiankang.cn/userComment";
		try {
			// Failures are logged, not rethrown, so execution continues and the response is read
			// regardless.
			se.call(SOAP_ACTION, envelope);
		} catch (Exception e) {
			Log.e("UserCommentSev",e.toString());
		}
		SoapPrimitive object=null;
		try {
			object = (SoapPrimitive) envelope.getResponse();
		} catch (Exception e) {
			Log.e("UserCommentSev",e.toString());
		}
		// 11 means no reply, and 12 means unparsable JSON or a missing mess/error key; for example
		// {"RET_CODE":1} without mess ends as 12 even though 1 was read.
		sev.resObj.setRET_CODE(11);
		if (object!=null) {
			try {
				JSONObject json=new JSONObject(object.toString());
				int ret_code = json.getInt("RET_CODE");
				sev.resObj.setRET_CODE(ret_code);
				if (ret_code==1) {
					String mess=json.getString("mess");
					sev.resObj.setMess(mess);
				}else {
					String error=json.getString("error");
					sev.resObj.setError(error);
				}
				
			} catch (Exception e) {
				sev.resObj.setRET_CODE(12);
			}
		}
		// Both notifications go out after resObj is final; handlerMes receives the code as the
		// message's what, for example 11 when no reply came.
		sev.handler.obtainMessage(0).sendToTarget();
		sev.handlerMes.sendEmptyMessage(sev.resObj.getRET_CODE());
	}
}
