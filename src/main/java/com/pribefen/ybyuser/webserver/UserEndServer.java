/*
 * Ends a session through the userEnd SOAP operation for a doctor id and user id. A new worker
 * thread sends the request and stores only RET_CODE into the ResObj made in the constructor. It
 * then posts to the main-looper Handler so handleResponse receives that ResObj on the main thread.
 * The code is also sent to handlerMes from BaseServer.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**用户结束会话
 *
 */
public  abstract class UserEndServer extends BaseServer  {
	String docId;
	private String uid;
	private ResObj resObj;
	Handler handler;
	public UserEndServer(String docId,String uid) {
		super();
		this.docId=docId;
		this.uid=uid;
		this.resObj=new ResObj();
		handler=new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleResponse(resObj);
			};
		};
	}

	public void excute(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpTransportSE ht = new HttpTransportSE("http://www.service-host.example/webservice/JKDoctorIMSev.asmx?op=userEnd");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject soapObject = new SoapObject("http://ns.soap-cn.example/",
						"userEnd");
				soapObject.addProperty("docId", docId);
				soapObject.addProperty("uid", uid);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(soapObject);
				try {
					ht.call("http://ns.soap-cn.example/userEnd", envelope);
				} catch (Exception e) {
					Log.e("e", e.toString());
				}
				SoapPrimitive returnParam = null;
				try {
					returnParam = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e) {
					Log.e("e", e.toString());
				}
				// 11：服务器繁忙（无响应）
				resObj.setRET_CODE(11);
				if (returnParam != null) {
					try {
						JSONObject jsonObject = new JSONObject(
								returnParam.toString());
						// Only RET_CODE is read from the response. The ResObj error field is never
						// filled by this class, so handleResponse must rely on the code alone.
						int RET_CODE = jsonObject.getInt("RET_CODE");
						resObj.setRET_CODE(RET_CODE);
						
					}catch(Exception e){
						// 12：返回数据错误
						resObj.setRET_CODE(12);
					}
				}
				// Every branch above reaches this point, so each excute call posts exactly one
				// message to the Handler, whether or not the request succeeded.
				handler.sendEmptyMessage(0);
				handlerMes.sendEmptyMessage(resObj.getRET_CODE());
			}
		}).start();
	}
	
	
	/**处理返回的结果
	 * @param resObj
	 */
	
	public abstract void handleResponse(ResObj resObj);
	
	public class ResObj{
		private int RET_CODE;
		private String error;
		
		public int getRET_CODE() {
			return RET_CODE;
		}
		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}
		public String getError() {
			return error;
		}
		public void setError(String error) {
			this.error = error;
		}
		
		
	}
}
