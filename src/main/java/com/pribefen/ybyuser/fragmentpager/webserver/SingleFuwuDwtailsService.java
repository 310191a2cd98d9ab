/*
 * Fetches one service's details, with its list of doctors, from a SOAP web method and hands the
 * parsed result to a subclass on the main thread. The constructor stores the four ids that are
 * sent as request properties, creates one ResObj and creates a Handler bound to the main looper.
 * excute then makes the call on a new thread, fills that shared ResObj and posts an empty message,
 * so that handleResponse receives the result on the main thread. Subclasses must implement
 * handleResponse, and every excute call reuses and overwrites the same ResObj.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.DoctorMode;
import com.pribefen.ybyuser.fragmentpager.mode.ServiceModel;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class SingleFuwuDwtailsService extends BaseServer {

	/**
	 * These ids are sent as the SOAP properties sevId, hosId, departId and uid, and they are set
	 * only in the constructor.
	 */
	int uid;
	int hosId;
	int sevId;
	int departId;
	Context context;

	public SingleFuwuDwtailsService(Context context, int sevId, int hosId,int departId, int uid) {
		super();
		this.sevId = sevId;
		this.departId = departId;
		this.hosId = hosId;
		this.uid=uid;
		this.context = context;
		this.resObj = new ResObj();
		// The Handler is bound to the main looper so that handleResponse runs on the UI thread,
		// even though the message is sent from the worker thread in excute.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleResponse(resObj);
			}
		};
	}

	public void excute() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				String url = BASE_URL + "JKServiceSev.asmx?op=getSrviceDetail_hosdoc2";

				HttpTransportSE transport = new HttpTransportSE(url);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

				SoapObject request = new SoapObject("http://jiankang.com/", "getSrviceDetail_hosdoc2");

				request.addProperty("sevId", sevId);
				request.addProperty("hosId", hosId);
				request.addProperty("departId", departId);
				request.addProperty("uid", uid);

				// dotNet is set because the endpoint is an ASP.NET asmx service, and it changes
				// how ksoap2 qualifies the request's element names.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// The result code starts at 0 and becomes 2 if the transport call throws. It is
				// then replaced by the server's RET_CODE when a reply parses, and a parse failure
				// resets it to 0.
				resObj.setRET_CODE(0);

				try {
					transport.call("http://jiankang.com/getSrviceDetail_hosdoc2", envelope);
				} catch (Exception e) {
					Log.e("SingleFuwuDwtailsService", e.toString());
					resObj.setRET_CODE(2);
				}

				SoapPrimitive result = null;

				try {
					// If the call failed or the response is not a SoapPrimitive, the exception is
					// logged and result stays null, so handleResponse sees the code set above (0
					// or 2).
					result = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e) {
					Log.e("SingleFuwuDwtailsService", e.toString());
				}

				if (result != null) {
					try {
						JSONObject rootObject = new JSONObject(result.toString());
						int RET_CODE = rootObject.getInt("RET_CODE");

						resObj.setRET_CODE(RET_CODE);

						// Any nonzero server code is treated as carrying data. For example,
						// {"RET_CODE":1,"data":{...}} yields code 1 plus a ServiceModel, while a
						// missing data key throws into the catch below, which resets the code to
						// 0.
						if (RET_CODE != 0) {
							// 返回数据

							JSONObject sub = rootObject.getJSONObject("data");
							ServiceModel serviceModel = new ServiceModel();
							serviceModel.setSevName(sub.getString("sevName"));//名字
							// The display strings are built here, and sevPriceNow is also stored
							// as a double below, so "99.5" gives the text ￥99.5元 and the number
							// 99.5.
							serviceModel.setSevPriceNow("￥"+sub.getString("sevPriceNow")+"元");//价格
							serviceModel.setSevPriceOriginal("原价："+sub.getString("sevPriceOriginal")+"元");//原价
							serviceModel.setSevTel(sub.getString("sevTel"));//电话
							serviceModel.setSevZhuanjie(sub.getString("sevZhuanjie"));
							// Image paths from the reply are prefixed with Constant.serverIP and a
							// slash; the doctor icons below get the same prefix.
							serviceModel.setSevBgPic(Constant.serverIP + "/" + sub.getString("sevBgPic"));//背景图
							serviceModel.setFuwu_id(sub.getInt("id"));
							serviceModel.setSevIntroduction(sub.getString("sevIntroduction"));
							serviceModel.setSevProIntroduction(sub.getString("sevProIntroduction"));
							serviceModel.setWeiXinPayUrl(sub.getString("weiXinPayUrl"));
							serviceModel.setType(2);
							serviceModel.setPriceNow(sub.getDouble("sevPriceNow"));
							ArrayList<DoctorMode> doctorModes = new ArrayList<DoctorMode>();
							JSONArray sub1 = sub.getJSONArray("doctorList");
							// Each doctor entry must carry all eight keys, because one missing key
							// aborts the whole parse and no ServiceModel is stored.
							for (int i = 0; i < sub1.length(); i++) {
								DoctorMode doctorMode = new DoctorMode();
								doctorMode.setName(sub1.getJSONObject(i).getString("docName"));//医生名字
								doctorMode.setDepartName(sub1.getJSONObject(i).getString("departName"));//部门名字
								doctorMode.setDocGoodat(sub1.getJSONObject(i).getString("docGoodat"));
								doctorMode.setDocFeature(sub1.getJSONObject(i).getString("docFeature"));
								doctorMode.setHospital(sub1.getJSONObject(i).getString("hosName"));
								doctorMode.setTitleName(sub1.getJSONObject(i).getString("titleName"));//头衔
								doctorMode.setDocProfession(sub1.getJSONObject(i).getString("docProfession"));//职业
								doctorMode.setImageHead(Constant.serverIP + "/" + sub1.getJSONObject(i).getString("docIco"));
								doctorModes.add(doctorMode);
							}
							serviceModel.setDoctorList(doctorModes);
							resObj.setServiceModel(serviceModel);
						}

					} catch (Exception e) {
						e.printStackTrace();
						resObj.setRET_CODE(0);
					}
				}

				// This message is sent on every path, success or failure, so handleResponse is
				// called once per excute.
				handler.sendEmptyMessage(0);
			}
		});

		thread.start();
	}

	public abstract void handleResponse(ResObj resObj);

	/**
	 * The result holder is shared between the worker thread that fills it and the main-thread
	 * handleResponse that reads it.
	 */
	public class ResObj {

		private int RET_CODE;

		ServiceModel serviceModel;

		public ServiceModel getServiceModel() {
			return serviceModel;
		}

		public void setServiceModel(ServiceModel serviceModel) {
			this.serviceModel = serviceModel;
		}

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

	}

	private ResObj resObj;

	private Handler handler;

}
