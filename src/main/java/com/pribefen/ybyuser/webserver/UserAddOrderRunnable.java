/*
 * Calls the userAddOrder SOAP operation with the uid, uTel and serviceId stored on an ApplyServer.
 * It parses the JSON reply into that ApplyServer's ResObj and posts to its main-looper handler so
 * handleResponse runs on the UI thread.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.ApplyDataM;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class UserAddOrderRunnable implements Runnable{
	final ApplyServer applyServer;
	UserAddOrderRunnable(ApplyServer applyServer){this.applyServer=applyServer;}
	@Override
	public void run() {
		String url = BaseServer.BASE_URL + "JKServiceSev.asmx?op=userAddOrder";
		HttpTransportSE ht = new HttpTransportSE(url);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject request = new SoapObject("http://jiankang.com/",
				"userAddOrder");
		request.addProperty("uid", applyServer.uid);
		request.addProperty("uTel", applyServer.uTel);
		request.addProperty("serviceId", applyServer.serviceId);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		try {
			// A failed call is only printed; getResponse below then decides whether a reply
			// exists.
			ht.call("http://jiankang.com/userAddOrder", envelope);

		} catch (Exception e) {
			e.printStackTrace();
		}
		SoapPrimitive resSoap = null;
		try {
			resSoap = (SoapPrimitive) envelope.getResponse();
		} catch (Exception e) {
			MyToast.printlog("FunctionBoxServer", e.toString());
		}

		// Set after the call, so 0 covers a failed call, a missing reply and any parse error.
		// Otherwise the server's RET_CODE is kept.
		applyServer.resObj.setRET_CODE(0);

		if (resSoap != null) {

			try {
				JSONObject json = new JSONObject(resSoap.toString());

				int RET_CODE = json.getInt("RET_CODE");

				applyServer.resObj.setRET_CODE(RET_CODE);

				if (RET_CODE == 1) {

					// Every order field is required. A missing key throws, the code becomes 0 and
					// no ApplyDataM is stored, because setAdm comes last.
					JSONObject order = json.getJSONObject("order");
					ApplyDataM adm = new ApplyDataM();
					adm.setAddTime(order.getString("addTime"));
					adm.setAddUID(order.getString("addUID"));
					// The price is read as a double and narrowed to float.
					adm.setPrice((float) order.getDouble("price"));
					adm.setId(order.getString("id"));
					adm.setInfo(order.getString("info"));
					adm.setPricePay(order.getString("pricePay"));
					adm.setSevId(order.getString("sevId"));
					adm.setState(order.getString("state"));
					adm.setUid(order.getString("uid"));
					adm.setUserDelete(order.getString("userDelete"));
					adm.setuTel(order.getString("uTel"));
					adm.setWaitTime(order.getString("waitTime"));
					adm.setPayType(order.getInt("payType"));
					// Only payType 1 carries a weixinPay object with code_url; other pay types
					// leave that field unset.
					if (adm.getPayType() == 1) {
						JSONObject weixinPay = order.getJSONObject("weixinPay");
						adm.setWeixin_code_url(weixinPay.getString("code_url"));
					}
					JSONObject service = order.getJSONObject("service");
					adm.setSevName(service.getString("sevName"));

					applyServer.resObj.setAdm(adm);
				}

			} catch (Exception e) {
				e.printStackTrace();
				applyServer.resObj.setRET_CODE(0);
			}
		}

		// Posted on every path that reaches here, so the handler reports failures as well.
		applyServer.handler.sendEmptyMessage(0);
	}
}
