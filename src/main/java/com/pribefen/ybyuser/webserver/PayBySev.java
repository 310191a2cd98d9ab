/*
 * Fetches the payment details of one service through a SOAP call to getServicePay on the
 * JKServiceSev.asmx endpoint and delivers them through handleResponse on the main thread. excute
 * starts a worker thread that sends uid, sevId and payType, reads the single primitive response as
 * a JSON string, and copies its fields into the shared resObj. The payType decides which
 * payment-specific fields are read. After parsing, the worker messages the main-looper handler and
 * then handlerMes with the result code.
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

/**
 * 获取支付信息
 */
public abstract class PayBySev extends BaseServer {

	private int uid;
	private long sevId;
	private int payType;

	private ResObj resObj;
	Handler handler;

	public abstract void handleResponse(ResObj resObj);

	public PayBySev(int uid, long sevId, int payType) {
		super();
		this.uid = uid;
		this.sevId = sevId;
		this.payType = payType;
		resObj = new ResObj();
		// The Handler is bound to the main looper, so handleResponse runs on the UI thread even
		// though the result is built on the worker thread.
		handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleResponse(resObj);
			}
		};

	}

	@Override
	public void excute() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = BASE_URL + "JKServiceSev.asmx?op=getServicePay";

				HttpTransportSE ht = new HttpTransportSE(url);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				SoapObject request = new SoapObject("http://jiankang.com/", "getServicePay");
				request.addProperty("uid", uid);
				request.addProperty("sevId", sevId);
				request.addProperty("payType", payType);
				envelope.bodyOut = request;
				// ksoap2's dotNet flag makes the envelope encode its parameters the way .NET ASMX
				// services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				try {
					ht.call("http://jiankang.com/getServicePay", envelope);
				} catch (Exception e) {
					Log.e("PayBySev", e.toString());
				}

				SoapPrimitive response = null;
				try {
					response = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e) {
					Log.e("PayBySev", e.toString());
				}

				// The code is preset to 11, so with no usable response the callers see 11.
				resObj.setRET_CODE(11);

				if (response != null) {

					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(response.toString());
						// When the server returns 1, the keys serviceName, totlePrice, moneyGrand,
						// pricePay and ico must all be present. Any missing key throws, and the
						// code already set to 1 is replaced by 12.
						if (jsonObject.getInt("RET_CODE") == 1) {
							resObj.setRET_CODE(1);
							String serviceName = jsonObject.getString("serviceName");
							float totlePrice = (float) jsonObject.getDouble("totlePrice");
							float moneyGrand = (float) jsonObject.getDouble("moneyGrand");
							float pricePay = (float) jsonObject.getDouble("pricePay");
							String ico = jsonObject.getString("ico");

							String weiXinPayUrl = "";
							// Only payType 1 reads weiXinPayUrl and only payType 3 reads payId;
							// every other type stores empty strings for both. For example, payType
							// 4 stores "" for both and takes AliOrder and AliSign from the reply.
							if (payType == 1) {
								weiXinPayUrl = jsonObject.getString("weiXinPayUrl");
							}
							String payId = "";
							if (payType == 3) {
								payId = jsonObject.getString("payId");
							}

							if (payType == 4) {//支付宝
								String AliOrder = jsonObject.getString("AliOrder");
								String AliSign = jsonObject.getString("AliSign");

								resObj.setAliOrder(AliOrder);
								resObj.setAliSign(AliSign);
							}

							resObj.setServiceName(serviceName);
							resObj.setTotlePrice(totlePrice);
							resObj.setMoneyGrand(moneyGrand);
							resObj.setPricePay(pricePay);
							resObj.setWeiXinPayUrl(weiXinPayUrl);
							resObj.setPayId(payId);
							resObj.setPayType(payType);
							resObj.setIco(ico);

						} else {
							// A failure reply without an error key throws, so the code becomes 12
							// instead of 0.
							String error = jsonObject.getString("error");
							resObj.setError(error);
							resObj.setRET_CODE(0);
						}
					} catch (Exception e) {
						resObj.setRET_CODE(12);
					}
				}
				// The handler is messaged first, so handleResponse is queued on the main thread
				// before handlerMes gets the code as its what.
				handler.obtainMessage(0).sendToTarget();
				handlerMes.sendEmptyMessage(resObj.getRET_CODE());

			}
		}).start();
	}

	/**
	 * Holds one payment reply. Fields that don't apply to the payType stay empty or null, and the
	 * same instance is reused on each excute.
	 */
	public class ResObj {
		private String serviceName;
		private float totlePrice;
		private float moneyGrand;
		private float pricePay;
		private String weiXinPayUrl;
		private String ico;
		private String error;
		private String payId;
		private int payType;//1微信支付  4支付宝app支付
		private int RET_CODE;

		private String AliOrder;
		private String AliSign;

		public int getPayType() {
			return payType;
		}

		public void setPayType(int payType) {
			this.payType = payType;
		}

		public String getAliOrder() {
			return AliOrder;
		}

		public void setAliOrder(String aliOrder) {
			AliOrder = aliOrder;
		}

		public String getAliSign() {
			return AliSign;
		}

		public void setAliSign(String aliSign) {
			AliSign = aliSign;
		}

		public String getIco() {
			return ico;
		}

		public void setIco(String ico) {
			this.ico = ico;
		}

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

		public String getServiceName() {
			return serviceName;
		}

		public void setServiceName(String serviceName) {
			this.serviceName = serviceName;
		}

		public float getTotlePrice() {
			return totlePrice;
		}

		public void setTotlePrice(float totlePrice) {
			this.totlePrice = totlePrice;
		}

		public float getMoneyGrand() {
			return moneyGrand;
		}

		public void setMoneyGrand(float moneyGrand) {
			this.moneyGrand = moneyGrand;
		}

		public float getPricePay() {
			return pricePay;
		}

		public void setPricePay(float pricePay) {
			this.pricePay = pricePay;
		}

		public String getWeiXinPayUrl() {
			return weiXinPayUrl;
		}

		public void setWeiXinPayUrl(String weiXinPayUrl) {
			this.weiXinPayUrl = weiXinPayUrl;
		}

		public String getError() {
			return error;
		}

		public void setError(String error) {
			this.error = error;
		}

		public String getPayId() {
			return payId;
		}

		public void setPayId(String payId) {
			this.payId = payId;
		}

	}

}
