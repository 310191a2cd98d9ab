/*
 * Sends an order number, user, product, price, phone and doctor id to the uploadCodpayData SOAP
 * operation and returns the outcome on the main thread. The constructor stores the fields and
 * creates a main-looper Handler. excute() sends the request from a new worker thread and fills the
 * ResObj with RET_CODE and, for codes other than 1, the "error" text. It then posts to the Handler
 * so handleResponse runs with that ResObj, and sends RET_CODE to handlerMes from BaseServer.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**货到付款商品支付
 *
 */
public  abstract class UploadCodpayData extends BaseServer  {
	private ResObj resObj;
	Handler handler;
	private String cod_order_no;
	private String uid;
	private String productId;
	private float pricePay;
	private String uTel;
	private String docId;
	public UploadCodpayData(String cod_order_no,String uid,String productId,float pricePay,String uTel,String docId) {
		super();
		this.resObj=new ResObj();
		this.cod_order_no=cod_order_no;
		this.uid=uid;
		this.productId=productId;
		this.uTel=uTel;
		this.pricePay=pricePay;
		this.docId=docId;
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
				HttpTransportSE ht = new HttpTransportSE("http://www.service-host.example/webservice/BleDeviceSV.asmx?op=uploadCodpayData");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// This request uses a different namespace from the other request classes. The
				// SOAPAction passed to call() below must be this namespace plus the method name.
				SoapObject soapObject = new SoapObject("http://ns.soap-com.example/","uploadCodpayData");
				soapObject.addProperty("cod_order_no", cod_order_no);
				soapObject.addProperty("uid", uid);
				soapObject.addProperty("productId", productId);
				// The float is sent in its Java string form: for example, 12.5f becomes "12.5" and
				// 100f becomes "100.0".
				soapObject.addProperty("pricePay",""+pricePay);
				soapObject.addProperty("uTel",uTel);
				soapObject.addProperty("docId", docId);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(soapObject);
				// If the call throws, nothing is logged and the flow continues to getResponse.
				// Whether returnParam ends up null, giving code 11, is decided there.
				try {
					ht.call("http://ns.soap-com.example/uploadCodpayData", envelope);
				} catch (Exception e) {
				}
				SoapPrimitive returnParam = null;
				try {
					returnParam = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e) {
					System.out.println(e.toString());
				}
				// 11：服务器繁忙（无响应）
				resObj.setRET_CODE(11);
				if (returnParam != null) {
					try {
						JSONObject jsonObject = new JSONObject(
								returnParam.toString());
						int RET_CODE = jsonObject.getInt("RET_CODE");
						resObj.setRET_CODE(RET_CODE);
						if (RET_CODE != 1) {
							String error = jsonObject
									.getString("error");
							resObj.setError(error);
						}
					}catch(Exception e){
						// 12：返回数据错误
						resObj.setRET_CODE(12);
					}
				}
				handler.sendEmptyMessage(0);
				// The main-thread callback is posted before handlerMes gets the code, and both
				// messages are sent only after ResObj is fully filled.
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
		private String msg;
		public String getMsg() {
			return msg;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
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
