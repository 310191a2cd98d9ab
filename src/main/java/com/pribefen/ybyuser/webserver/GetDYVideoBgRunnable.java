/*
 * Calls the GetVideoBg SOAP service with the app id and user id as strings and reads the JSON
 * reply. When the reply reports success, it launches the image download for the returned path.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class GetDYVideoBgRunnable implements Runnable {
	final GetDYVideoBg bg;
	
	GetDYVideoBgRunnable(GetDYVideoBg bg){
		this.bg=bg;
	}

	@Override
	public void run() {
		HttpTransportSE transport = new HttpTransportSE(BaseServer.BASE_URL+"WelcomeAD.asmx?op=GetVideoBg");
		SoapSerializationEnvelope env = new SoapSerializationEnvelope(110);
		SoapObject soapObject = new SoapObject("http://soap-ns.example/","GetVideoBg");
		soapObject.addProperty("appId", ""+Constant.appID);
		soapObject.addProperty("userid", ""+MyApplication.getUserId());
		env.dotNet = true;
		env.setOutputSoapObject(soapObject);

		try {
			transport.call("http://soap-ns.example/GetVideoBg", env);

		} catch (Exception e) {
		}
		SoapPrimitive response = null;
		try {
			response = (SoapPrimitive) env.getResponse();
		} catch (Exception e) {
		}
		// 11 stands for no reply and remains when the call or getResponse fails, since those
		// exceptions are swallowed. A parsed reply replaces it, and a parse failure sets 12.
		bg.resObj.setRET_CODE(11);
		if (response != null) {
			try {
				JSONObject mJson = new JSONObject(response.toString());
				int r_code = mJson.getInt("RET_CODE");
				bg.resObj.setRET_CODE(r_code);
				if (r_code== 1) {

					JSONObject Jobj = mJson.getJSONObject("data");
					String urlImg=Jobj.getString("urlImg");
					// The image URL is Constant.serverIP, a slash and urlImg. The bitmap arrives
					// later through AsyncImageTask, not before the messages below are sent.
					bg.new AsyncImageTask(Constant.serverIP+"/"+urlImg);
					
				} 
			} catch (Exception e) {
				e.printStackTrace();
				bg.resObj.setRET_CODE(12);
			}
				
		}
		
		bg.handler.sendEmptyMessage(0);
		// The message's what field carries the final RET_CODE, for example 11 when nothing came
		// back.
		bg.handlerMes.sendEmptyMessage(bg.resObj.getRET_CODE());

	}

}
