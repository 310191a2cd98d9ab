/*
 * Fetches a single overseas service by id for a user from the SOAP web service, parses the
 * returned JSON into one OtherServicesModel, and delivers it to a subclass on the main thread.
 * excute runs the request on a new background thread and fills the shared ResObj. A main-looper
 * Handler then calls handleResponse with it. Callers subclass it, implement handleResponse, then
 * call excute.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.OtherServicesModel;
import com.pribefen.ybyuser.webserver.BaseServer;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class GetHaiWaiServiceDetail extends BaseServer {
	private ResObj resObj;
	private Handler handler;
	int sevId;
	int uid;
	int style;
	int version;
	Context context;
	OtherServicesModel[] otherServerArray;

	public GetHaiWaiServiceDetail(Context context, int uid,
			int sevId) {
		this.uid = uid;
		this.sevId = sevId;
		this.context = context;

		resObj = new ResObj();
		// Main-looper Handler, so handleResponse runs on the UI thread; the empty message only
		// triggers it.
		handler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				handleResponse(resObj);

			}
		};
	}

	/**
	 * RET_CODE is 0 before the call, 2 if the transport call throws, the server's value once the
	 * JSON is read, and 0 again if parsing fails. otherServicesModel is set only after a full
	 * parse with a non-zero code.
	 */
	public class ResObj {
		private int RET_CODE;
		OtherServicesModel otherServicesModel;

		public OtherServicesModel getOtherServicesModel() {
			return otherServicesModel;
		}

		public void setOtherServicesModel(
				OtherServicesModel otherServicesModel) {
			this.otherServicesModel = otherServicesModel;
		}

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

	}

	public void excute() {

		new Thread(new Runnable() {

			@Override
			public void run() {

				final HttpTransportSE ht = new HttpTransportSE(
						(BASE_URL + "JKServiceSev.asmx?op=getHaiWaiServiceDetail"));
				final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				SoapObject rpc = new SoapObject("http://jiankang.com/",
						"getHaiWaiServiceDetail");
				rpc.addProperty("uid", uid);
				rpc.addProperty("sevId", sevId);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(rpc);
				resObj.setRET_CODE(0);
				try {
					ht.call("http://jiankang.com/getHaiWaiServiceDetail", envelope);
				} catch (Exception e) {
					Log.e("getHaiWaiServiceDetail", e.toString());
					resObj.setRET_CODE(2);
				}

				// If getResponse throws or returns nothing, parsing is skipped and the code set
				// above is what gets reported.
				SoapPrimitive result = null;
				try {
					result = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e) {
					Log.e("getOtherService", e.toString());
				}
				if (result != null) {
					try {
						JSONObject job = new JSONObject(result.toString());
						int RET_CODE = job.getInt("RET_CODE");
						resObj.setRET_CODE(RET_CODE);
						// Only a non-zero RET_CODE leads to reading the data object.
						if (RET_CODE != 0) {
							JSONObject data = job.getJSONObject("data");
							OtherServicesModel model= new OtherServicesModel();
								
							model.setCitys(data.getString("country").split(";"));
							model.setId(data.getInt("id"));
							model.setSevIco(data.getString("sevIco"));
							model.setSevIntroduction(data.getString("sevIntroduction"));
							model.setSevProIntroduction(data.getString("sevProIntroduction"));
							model.setWeiXinPayUrl(data.getString("weiXinPayUrl"));
							
							// The price is stored twice: as a number from getDouble here, and as
							// display text "￥"+value+"元" below. getDouble throws if sevPriceNow is
							// not numeric, which ends in the catch.
							model.setPriceNow(data.getDouble("sevPriceNow"));
							model.setType(2);
							// Each semicolon-separated relative path gets the server address as a
							// prefix, so "x.png" becomes serverIP + "/x.png".
							String[] sevIntroPics = data.getString("sevIntroPic").split(";");
							for (int j = 0; j < sevIntroPics.length; j++) {
								sevIntroPics[j]=Constant.serverIP+"/"+sevIntroPics[j];
							}
							model.setSevIntroPic(sevIntroPics);
							model.setTopTxt(data.getString("topTxt"));
							model.setSevName(data.getString("sevName"));
							model.setSevOrgIntroduction(data.getString("sevOrgIntroduction"));
							model.setSevPriceNow("￥"+data.getString("sevPriceNow")+"元");
							model.setSevPriceOriginal(data.getString("sevPriceOriginal"));
							// The phone text is sevTel followed directly by sevZhuanjie.
							model.setSevTel(data.getString("sevTel")+data.getString("sevZhuanjie"));
							model.setSevTime(data.getString("sevTime"));
							String[] sevTopPics = data.getString("sevTopPic").split(";");
							for (int j = 0; j < sevTopPics.length; j++) {
								sevTopPics[j]=Constant.serverIP+"/"+sevTopPics[j];
							}
							model.setSevTopPic(sevTopPics);
							model.setSevZhuanjie(data.getString("sevZhuanjie"));
							model.setSevOrgName(data.getString("sevOrgName"));
							// Set last, so the model is published only after every field above was
							// read without error.
							resObj.setOtherServicesModel(model);
		
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A parse error resets the code to 0, the same value as a reply that
						// carries no data.
						resObj.setRET_CODE(0);

					}

				}
				// Sent whether or not parsing succeeded, so the callback follows each request.
				handler.sendEmptyMessage(0);

			}
		}).start();
	}

	public abstract void handleResponse(ResObj obj);
}
