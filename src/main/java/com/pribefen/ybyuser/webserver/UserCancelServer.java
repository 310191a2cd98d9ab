/*
 * Cancels a pending service through the userCancel SOAP operation, keyed by doctor id and user id.
 * The request runs on a worker thread and the outcome is reported on the main thread. excute()
 * fills the ResObj created in the constructor, then posts to the main-looper Handler, whose
 * handleMessage passes that ResObj to the subclass's handleResponse. RET_CODE also goes to
 * handlerMes from BaseServer.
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

/**用户取消待服务
 *
 */
public  abstract class UserCancelServer extends BaseServer  {
	private String docId;
	private String uid;
	private ResObj resObj;
	private Handler handler;
	public UserCancelServer(String docId,String uid) {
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
				HttpTransportSE ht = new HttpTransportSE("http://www.service-host.example/webservice/JKDoctorIMSev.asmx?op=userCancel");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject soapObject = new SoapObject("http://ns.soap-cn.example/",
						"userCancel");
				soapObject.addProperty("docId", docId);
				soapObject.addProperty("uid",uid);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(soapObject);
				try {
					ht.call("http://ns.soap-cn.example/userCancel", envelope);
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
						int RET_CODE = jsonObject.getInt("RET_CODE");
						resObj.setRET_CODE(RET_CODE);
						// Both outcomes go into mess: on code 1 it holds the server's "mess" text,
						// otherwise the "error" text. Callers therefore read getMess in either
						// case, and the error field is not set here.
						if (RET_CODE == 1) {
							String mess = jsonObject
									.getString("mess");
							resObj.setMess(mess);
						} else {
							String mess = jsonObject
									.getString("error");
							resObj.setMess(mess);
						}
					}catch(Exception e){
						// Bad JSON or a missing key also prints the stack trace before the code is
						// forced to 12.
						e.printStackTrace();
						// 12：返回数据错误
						resObj.setRET_CODE(12);
					}
				}
				// Both messages are sent only after ResObj is complete, so handleResponse and
				// handlerMes see the same final RET_CODE.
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
		private String mess;
		
		public int getRET_CODE() {
			return RET_CODE;
		}
		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}
		public String getMess() {
			return mess;
		}
		public void setMess(String mess) {
			this.mess = mess;
		}
		public String getError() {
			return error;
		}
		public void setError(String error) {
			this.error = error;
		}
		
		
	}
}
