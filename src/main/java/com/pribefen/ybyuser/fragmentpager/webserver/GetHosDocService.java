/*
 * Fetches a hospital's page data for a hospital, category and department from the SOAP web
 * service: pictures, texts, doctors, related hospitals and services. It parses the JSON reply into
 * one HospitalModel with nested lists and passes it to a subclass on the main thread. excute does
 * the network and parsing work on a new background thread and writes into the shared ResObj. A
 * Handler on the main looper then calls handleResponse with it. Callers subclass it, implement
 * handleResponse and call excute.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.DoctorMode;
import com.pribefen.ybyuser.fragmentpager.mode.HospitalModel;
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

public abstract class GetHosDocService extends BaseServer {
	private ResObj resObj;
	private Handler handler;
	int departId;
	int categoryId;
	int hosId;
	int appId;
	Context context;

	public GetHosDocService(Context context, int hosId, int categoryId,
			int departId) {
		this.hosId = hosId;
		this.categoryId = categoryId;
		this.departId = departId;
		this.context = context;

		resObj = new ResObj();
		// Main-looper Handler, so handleResponse runs on the UI thread; the empty message only
		// triggers it and resObj is read directly.
		handler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				handleResponse(resObj);

			}
		};
	}

	/**
	 * string carries a message only when the transport call fails. RET_CODE is 0 before the call,
	 * 2 on transport failure, the server value after the JSON is read, and 1 if parsing throws.
	 */
	public class ResObj {
		private int RET_CODE;
		HospitalModel hospital;
		
		String string;

		public String getString() {
			return string;
		}

		public void setString(String string) {
			this.string = string;
		}

		public HospitalModel getHospital() {
			return hospital;
		}

		public void setHospital(HospitalModel hospital) {
			this.hospital = hospital;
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

				final HttpTransportSE ht = new HttpTransportSE(BASE_URL
						+ "JKServiceSev.asmx?op=getHosDocSev");
				final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				SoapObject rpc = new SoapObject("http://jiankang.com/",
						"getHosDocSev");
				rpc.addProperty("departId", departId);
				rpc.addProperty("categoryId", categoryId);
				rpc.addProperty("hosId", hosId);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(rpc);
				resObj.setRET_CODE(0);
				try {
					ht.call("http://jiankang.com/getHosDocSev", envelope);
				} catch (Exception e) {
					Log.e("GetHosDocService", e.toString());
					resObj.setRET_CODE(2);
					// A fixed error text for display is stored alongside code 2; later steps do
					// not clear it.
					resObj.setString("服务器无法处理请求！");
				}

				// If getResponse throws or returns nothing, parsing is skipped and the code and
				// text set above are reported.
				SoapPrimitive result = null;
				try {
					result = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e) {
					Log.e("GetHosDocService", e.toString());
				}
				if (result != null) {
					try {
						JSONObject job = new JSONObject(result.toString());
						int RET_CODE = job.getInt("RET_CODE");
						resObj.setRET_CODE(RET_CODE);
						// Only a non-zero RET_CODE leads to reading data; the three lists built
						// here are all attached to the single HospitalModel.
						if (RET_CODE != 0) {
							HospitalModel model = new HospitalModel();

							ArrayList<ServiceModel> serviceList = new ArrayList<ServiceModel>();
							ArrayList<HospitalModel> hospitalList = new ArrayList<HospitalModel>();
							ArrayList<DoctorMode> doctorList = new ArrayList<DoctorMode>();
							JSONObject data = job.getJSONObject("data");

							// hosTopPic holds semicolon-separated relative paths, and each gets
							// the server prefix, so "a.jpg;b.jpg" yields two full addresses.
							String[] tpics = data.getString("hosTopPic").split(
									";");
							for (int i = 0; i < tpics.length; i++) {
								tpics[i] = Constant.serverIP + "/" + tpics[i];
							}
							model.setHosTopPic(tpics);
							model.setTopTxt(data.getString("topTxt"));
							// The introduction gets a leading indent of seven spaces, and each
							// full-width semicolon becomes an ASCII semicolon plus a space. The
							// tips below put each semicolon-separated item on its own line.
							model.setHosInstroduce("       "+data.getString("hosInstroduce").replaceAll("；", "; "));
							model.setHosTips(data.getString("hosTips").replaceAll(";",
									"\n"));
							model.setHosName(data.getString("hosName"));

							JSONArray doctorListArray = data
									.getJSONArray("doctorList");
							for (int i = 0; i < doctorListArray.length(); i++) {
								JSONObject docObj = doctorListArray
										.getJSONObject(i);
								DoctorMode doctorMode = new DoctorMode();
								doctorMode.setName(docObj.getString("docName"));

								// The doctor photo path gets the same server prefix as the
								// hospital pictures.
								doctorMode.setImageHead(Constant.serverIP
										+ "/" + docObj.getString("docIco"));
								doctorMode.setDocGoodat(docObj
										.getString("docGoodat"));
								doctorMode.setHospital(docObj
										.getString("hosName"));
								doctorMode.setTitleName(docObj
										.getString("titleName"));
								doctorMode.setDepartName(docObj
										.getString("departName"));
								doctorMode.setTitleName(docObj
										.getString("titleName"));
								doctorMode.setDocFeature(docObj
										.getString("docFeature"));
								// Success cases are split onto separate lines at each semicolon.
								doctorMode.setDocSuccessCase(docObj
										.getString("docSuccessCase").replaceAll(";",
												"\n"));
								doctorMode.setDocProfession(docObj.getString("docProfession"));
								doctorList.add(doctorMode);
							}
							model.setDoctorList(doctorList);

							JSONArray hostListArray = data
									.getJSONArray("hosList");
							for (int i = 0; i < hostListArray.length(); i++) {
								JSONObject hosObj = hostListArray
										.getJSONObject(i);
								// Related hospitals carry only an id and a name.
								HospitalModel hoard = new HospitalModel();
								hoard.setId(hosObj.getInt("id"));
								hoard.setHosName(hosObj.getString("hosName"));
								hospitalList.add(hoard);
							}
							model.setHosList(hospitalList);

							JSONArray serviceListArray = data
									.getJSONArray("serviceList");
							for (int i = 0; i < serviceListArray.length(); i++) {
								JSONObject serObj = serviceListArray
										.getJSONObject(i);
								ServiceModel serviceMode = new ServiceModel();
								serviceMode.setSevIco(Constant.serverIP+"/" +
										serObj.getString("sevIco"));
								serviceMode.setSevName(serObj
										.getString("sevName"));
								// The price is truncated to an int before formatting, so 199.9
								// shows as "￥199元".
								serviceMode.setSevPriceNow("￥"+(int)serObj.getDouble("sevPriceNow")+"元");
								serviceMode.setSevTips1(serObj
										.getString("sevTips1").replaceAll(";", "\n"));
								serviceMode.setFuwu_id(serObj.getInt("id"));
								serviceList.add(serviceMode);
							}
							model.setServerList(serviceList);
							// The model is attached only after all three lists were parsed without
							// error.
							resObj.setHospital(model);

						}
					} catch (Exception e) {
						e.printStackTrace();
						// Parse errors set the code to 1 here, distinct from the transport failure
						// code of 2.
						resObj.setRET_CODE(1);

					}

				}
				// Sent after every path through the parsing, so the subclass hears back after each
				// request.
				handler.sendEmptyMessage(0);

			}
		}).start();
	}

	/**
	 * Runs on the main thread; getHospital holds a model only after a full parse into this object.
	 */
	public abstract void handleResponse(ResObj obj);
}
