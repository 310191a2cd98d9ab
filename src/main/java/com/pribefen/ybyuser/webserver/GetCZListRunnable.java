/*
 * Performs the getCZList SOAP call for a GetCZList on a worker thread and turns the JSON reply
 * into rows of three strings. It stores the result code and rows in the owner's resObj, then
 * signals the owner's main-thread handler.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class GetCZListRunnable implements Runnable {
	final GetCZList czList;
	GetCZListRunnable(GetCZList arg){
		czList = arg;
	}
	@Override
	public void run() {
		HttpTransportSE transport=new HttpTransportSE(BaseServer.BASE_URL+"MoneySev.asmx?op=getCZList");
		SoapSerializationEnvelope env = new SoapSerializationEnvelope(110);
		
		SoapObject soapObject= new SoapObject("http://soap-ns.example/", "getCZList");
		
		
		soapObject.addProperty("uid", czList.uid);
		soapObject.addProperty("page", czList.page);
		soapObject.addProperty("pageSize",Integer.MAX_VALUE);

		env.dotNet=true;
		env.setOutputSoapObject(soapObject);
		// RET_CODE starts at 0 and becomes 2 if the call throws. A parsed reply then overwrites it
		// with the server's code, and a reply that fails to parse resets it to 0.
		czList.resObj.setRET_CODE(0);
		try {
			transport.call("http://soap-ns.example/getCZList", env);
			
		} catch (Exception e) {
			Log.e("GetCZList", e.toString());
			czList.resObj.setRET_CODE(2);
		}
		
		SoapPrimitive response = null;
		try {
			response = (SoapPrimitive) env.getResponse();
		} catch (Exception e) {
			Log.e("GetCZList", e.toString());
		}
		if (response != null) {
			try {
				JSONObject mJson = new JSONObject(response.toString());
				int r_code = mJson.getInt("RET_CODE");
				czList.resObj.setRET_CODE(r_code);
				// Rows are read only for nonzero codes. Each row holds payTime, payType and price
				// in that order, so a two-entry data array yields a list of two three-element
				// arrays. A missing key throws and skips setZfList.
				if (r_code != 0) {
					JSONArray mArray = mJson.getJSONArray("data");
					ArrayList<String[]> zfList = new ArrayList<String[]>();
					for(int i=0;i<mArray.length();i++){
						zfList.add(new String[]{mArray.getJSONObject(i).getString("payTime"),mArray.getJSONObject(i).getString("payType"),mArray.getJSONObject(i).getString("price")});
					}
					czList.resObj.setZfList(zfList);
				} 
			} catch (Exception e) {
				e.printStackTrace();
				czList.resObj.setRET_CODE(0);
			}
		}

		// Reached on every path through run, so handleResponse runs once per excute.
		czList.handler.sendEmptyMessage(0);
		
	}

}
