/*
 * Requests the service category list from a SOAP service on a background thread, turns the JSON
 * text in the reply into FuWuMode entries, and hands the result to a subclass on the main thread.
 * A non-empty reply with a nonzero code also saves the returned version under "categoryVersion" in
 * the "functionBox" preferences. It then passes the raw rows to FuWuModeSV.addAll. The version
 * field takes the server's value, so a later excute on the same instance sends that newer version.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybytv.db.FuWuModeSV;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.FuWuMode;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 *服务类别
 */
public abstract class HospitalAndDoctorDetailsServer extends BaseServer {

	int appId;
	int version;
	int Version;
	int style;
	Context context;

	private ResObj resObj;
	private Handler handler;

	public HospitalAndDoctorDetailsServer(Context context, int appId, int version) {
		this.appId = appId;
		this.version = version;
		this.context = context;
		resObj = new ResObj();
		// Whatever message arrives, this runs handleResponse on the main thread with the shared
		// resObj.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
                handleResponse(resObj);
			}
		};
	}

	public abstract void handleResponse(ResObj resObj2);

	public void excute() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpTransportSE ht = new HttpTransportSE(BASE_URL + "JKServiceSev.asmx?op=getSevCategory");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				SoapObject request = new SoapObject("http://jiankang.com/",
						"getSevCategory");
				request.addProperty("appId", appId);
				request.addProperty("categoryVersion", version);
				// The ksoap2 dotNet flag formats the request the way ASP.NET web services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Starts at 0. A transport failure sets 2, and a parsed reply replaces either
				// value with the server's RET_CODE.
				resObj.setRET_CODE(0);
				try {
					ht.call("http://jiankang.com/getSevCategory", envelope);
				} catch (Exception e) {
					Log.e("HospitalAndDoctorDetailsServer", e.toString());
					resObj.setRET_CODE(2);
				}
				SoapPrimitive result = null;
				try {
					// If the call failed or the reply is not a primitive, result stays null and
					// parsing is skipped, leaving RET_CODE at 0 or 2.
					result = (SoapPrimitive) envelope.getResponse();
				} catch (Exception e) {
					Log.e("HospitalAndDoctorDetailsServer", e.toString());
				}
				if (result != null) {
					try {
						JSONObject jo = new JSONObject(result.toString());
						int RET_CODE = jo.getInt("RET_CODE");
						version = jo.getInt("version");
						resObj.setRET_CODE(RET_CODE);
						if (RET_CODE != 0) {
							JSONArray ja = jo.getJSONArray("data");

							ArrayList<FuWuMode> fblist = new ArrayList<FuWuMode>();
							// A "return to previous page" entry with id -1 and sort -1 always
							// comes first, so fblist holds one more entry than the data array.
							FuWuMode fm = new FuWuMode();
							fm.setCateName("返回上一页");
							fm.setFuwu_id(-1);
							fm.setSort(-1);
							fblist.add(fm);

							for (int h = 0; h < ja.length(); h++) {
								JSONObject jo2 = ja.getJSONObject(h);

								fm = new FuWuMode();

								fm.setCateName(jo2.getString("cateName"));
								fm.setFuwu_id(jo2.getInt("id"));
								fm.setFeature(jo2.getString("feature"));
								// For example, a pic of "img/a.png" becomes Constant.serverIP +
								// "/img/a.png".
								fm.setPic(Constant.serverIP + "/"
										+ jo2.getString("pic"));

								String tips = jo2.getString("tips");
								// Each semicolon in tips becomes a line break, so "a;b" shows as
								// two lines.
								tips = tips.replaceAll(";", "\n");

								fm.setTips(tips);

								fblist.add(fm);
							}
							resObj.setFblist(fblist);
							// With an empty data array, the stored version and the cache are left
							// as they were.
							if (ja.length() > 0) {
								// 记录当前获取到的版本号
								SharedPreferences sp = context
										.getSharedPreferences(
                                                "functionBox",
												Context.MODE_PRIVATE);
								Editor editor = sp.edit();
								editor.putInt("categoryVersion", version)
										.commit();
								FuWuModeSV.addAll(ja);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any failure, including one while saving the version or caching the rows,
						// resets RET_CODE to 0, though fblist may already be set.
						resObj.setRET_CODE(0);
					}
				}
				// 回调方法
				handler.sendEmptyMessage(0);
			}
		}).start();

	}

	public class ResObj {
		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

		private int RET_CODE;
		ArrayList<FuWuMode> fblist;

		public ArrayList<FuWuMode> getFblist() {
			return fblist;
		}

		public void setFblist(ArrayList<FuWuMode> fblist) {
			this.fblist = fblist;
		}

	}


}
