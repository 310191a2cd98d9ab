/*
 * Calls the checkQueueUpMes SOAP operation with uid and docId on a new background thread, parses
 * the JSON reply into a single ResObj, then posts an empty message to a main-looper Handler that
 * passes that ResObj to the subclass's handleResponse. The one ResObj is reused, so each excute
 * call overwrites the fields the previous result held.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.webserver.BaseServer;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class CallQueueUp extends BaseServer{
	Context context;
	int uid;
	int style;
	int version;
	String docId;
	/**
	 * Written by the worker thread and read on the main thread in handleResponse after the handler
	 * message.
	 */
	private ResObj resObj;
	public CallQueueUp(Context context,int uid,String docId)
	{
		this.uid = uid;
		this.context = context;
		this.docId = docId;
		resObj = new ResObj();
		handler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleResponse(resObj);
			}
		};
	}
	private Handler handler;

	public void excute() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpTransportSE ht = new HttpTransportSE(
						"http://www.healthserver.example/webservice/JKDoctorIMSev.asmx?op=checkQueueUpMes");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject soapObject = new SoapObject("http://healthns.example/",
						"checkQueueUpMes");
				soapObject.addProperty("uid", uid);
				soapObject.addProperty("docId", docId);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(soapObject);
				// 0 is the starting code; a transport failure turns it into 2, and when no
				// response comes back that value is what handleResponse receives.
				resObj.setRET_CODE(0);
				try {
					ht.call("http://healthns.example/checkQueueUpMes", envelope);
				} catch (Exception e) {
					Log.e("CreateCZ", e.toString());
					resObj.setRET_CODE(2);
				}
				SoapPrimitive response  = null;
				try{
					response = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e) {
					Log.e("CreateCZ", e.toString());
				}
				if (response != null)
				{
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(response.toString());
						int code = jsonObject.getInt("RET_CODE");
						resObj.setRET_CODE(code);
						// A non-zero code reads "mess" and zero reads "error"; a missing key
						// throws, and the catch below resets the code to 0.
						if(code!=0){
							String mess = jsonObject.getString("mess");
							resObj.setMess(mess);
						}else{
							String error = jsonObject.getString("error");
							resObj.setError(error);
						}
					} catch (Exception e) {
						e.printStackTrace();
						resObj.setRET_CODE(0);
					}
				}
				// Sent on every path, failure included, so handleResponse always runs once per
				// excute on the main thread.
				handler.sendEmptyMessage(0);
			}
		}).start();
	}


	public abstract void handleResponse(ResObj resObj);
	public class ResObj
	{
		private int RET_CODE;
		String error;
		String mess;
			
		public String getError() {
			return error;
		}
		public void setError(String error) {
			this.error = error;
		}
		public String getMess() {
			return mess;
		}
		public void setMess(String mess) {
			this.mess = mess;
		}
		public int getRET_CODE() {
			return RET_CODE;
		}
		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

	}
	
	

}
