/*
 * Fetches a paged list of overseas services for an organization and country from a SOAP web
 * service. It parses the JSON string in the reply into a country list and four-item pages of
 * service models, then hands the result to a subclass on the main thread. The constructor stores
 * the request parameters and builds a main-looper Handler. excute runs the request on a new
 * background thread and fills the shared ResObj, then sends an empty message so the Handler calls
 * handleResponse with that same ResObj. Callers subclass it, implement handleResponse and call
 * excute.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.CityModel;
import com.pribefen.ybyuser.fragmentpager.mode.OtherServicesModel;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class GetHaiWaiService extends BaseServer {
	private ResObj resObj;
	private Handler handler;
	int page;
	int pageSize;
	int orgId;
	int countryId;
	int style;
	int version;
	Context context;
	/**
	 * Page being filled while grouping services; it lives on the instance rather than inside the
	 * loop, so it carries across loop iterations and is replaced at every fourth service.
	 */
	OtherServicesModel[] otherServerArray;

	public GetHaiWaiService(Context context, int page, int pageSize,
			int orgId, int countryId) {
		this.page = page;
		this.pageSize = pageSize;
		this.orgId = orgId;
		this.countryId = countryId;
		this.context = context;

		resObj = new ResObj();
		// Bound to the main looper so handleResponse runs on the UI thread even though excute
		// works on a background thread; the message content is ignored and resObj is read
		// directly.
		handler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				handleResponse(resObj);

			}
		};
	}

	/**
	 * Result holder written by the worker thread and read in handleResponse. RET_CODE is 0 before
	 * the call, 2 after a transport failure, and otherwise whatever the server's JSON reports,
	 * except that a parse failure sets it back to 0.
	 */
	public class ResObj {
		private int RET_CODE;
		int defaultCityId;
		int defaultCityIndex;
		ArrayList<CityModel> cityList;
		ArrayList<OtherServicesModel[]> serverList;

		public int getDefaultCityIndex() {
			return defaultCityIndex;
		}

		public void setDefaultCityIndex(int defaultCityIndex) {
			this.defaultCityIndex = defaultCityIndex;
		}

		public int getDefaultCityId() {
			return defaultCityId;
		}

		public void setDefaultCityId(int defaultCityId) {
			this.defaultCityId = defaultCityId;
		}

		public ArrayList<CityModel> getCityList() {
			return cityList;
		}

		public void setCityList(ArrayList<CityModel> cityList) {
			this.cityList = cityList;
		}

		public ArrayList<OtherServicesModel[]> getServerList() {
			return serverList;
		}

		public void setServerList(ArrayList<OtherServicesModel[]> serverList) {
			this.serverList = serverList;
		}

		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

	}

	/**
	 * Each call starts a new thread and reuses the same resObj, so values set by an earlier run
	 * stay unless the new response overwrites them.
	 */
	public void excute() {

		new Thread(new Runnable() {

			@Override
			public void run() {

				final HttpTransportSE ht = new HttpTransportSE(
						(BASE_URL + "JKServiceSev.asmx?op=getHaiWaiService"));
				final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				SoapObject rpc = new SoapObject("http://jiankang.com/",
						"getHaiWaiService");
				rpc.addProperty("page", page);
				rpc.addProperty("pageSize", pageSize);
				rpc.addProperty("orgId", orgId);
				rpc.addProperty("countryId", countryId);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(rpc);
				resObj.setRET_CODE(0);
				try {
					ht.call("http://jiankang.com/getHaiWaiService", envelope);
				} catch (Exception e) {
					Log.e("getOtherService", e.toString());
					resObj.setRET_CODE(2);
				}

				// getResponse is tried even after a failed call; if it throws or yields nothing,
				// result stays null, parsing is skipped, and the handler still fires with the code
				// already set.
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
						// Only a non-zero RET_CODE leads to reading the data object; with 0 the
						// callback gets the code alone.
						if (RET_CODE != 0) {
							JSONObject data = job.getJSONObject("data");
							ArrayList<CityModel>  cityList=new ArrayList<CityModel>();
							ArrayList<OtherServicesModel[]> serverList=new ArrayList<OtherServicesModel[]>();
						
							JSONArray  betaArray=data.getJSONArray("countrys");
							final int defaultCityId = data.getInt("defaultCityId");
								resObj.setDefaultCityId(defaultCityId);
							for (int i = 0; i < betaArray.length(); i++) {
								JSONObject obj = betaArray
										.getJSONObject(i);
								CityModel model = new CityModel();
								model.setCityId(obj.getInt("countryId"));
								
								// Records the position in cityList of the country whose id matches
								// defaultCityId; if none matches, defaultCityIndex keeps its
								// earlier value, which is 0 on a fresh object.
								if(defaultCityId==obj.getInt("countryId")){
									resObj.setDefaultCityIndex(i);
								}
								
								model.setCityName(obj.getString("countryName"));
							
								cityList.add(model);
							}
							resObj.setCityList(cityList);
							
							JSONArray  sevList=data.getJSONArray("sevList");
							for (int i = 0; i < sevList.length(); i++) {
								JSONObject obj = sevList
										.getJSONObject(i);
								OtherServicesModel model= new OtherServicesModel();
								
								model.setCitys(obj.getString("country").split(";"));
								model.setId(obj.getInt("id"));
								model.setSevIco(obj.getString("sevIco"));
								model.setSevIntroduction(obj.getString("sevIntroduction"));
								model.setSevProIntroduction(obj.getString("sevProIntroduction"));
								// Image fields are semicolon-separated relative paths, and each
								// gets the server address as a prefix: "a.jpg;b.jpg" becomes
								// serverIP + "/a.jpg" and serverIP + "/b.jpg".
								String[] sevIntroPics = obj.getString("sevIntroPic").split(";");
								for (int j = 0; j < sevIntroPics.length; j++) {
									sevIntroPics[j]=Constant.serverIP+"/"+sevIntroPics[j];
								}
								model.setSevIntroPic(sevIntroPics);
								model.setTopTxt(obj.getString("topTxt"));
								model.setSevName(obj.getString("sevName"));
								model.setSevOrgIntroduction(obj.getString("sevOrgIntroduction"));
								// The display price wraps the raw server string in the currency
								// symbol and unit, so "120" becomes "￥120元".
								model.setSevPriceNow("￥"+obj.getString("sevPriceNow")+"元");
								model.setSevPriceOriginal(obj.getString("sevPriceOriginal"));
								// The phone text is sevTel with sevZhuanjie appended directly,
								// with no separator.
								model.setSevTel(obj.getString("sevTel")+obj.getString("sevZhuanjie"));
								model.setSevTime(obj.getString("sevTime"));
								String[] sevTopPics = obj.getString("sevTopPic").split(";");
								for (int j = 0; j < sevTopPics.length; j++) {
									sevTopPics[j]=Constant.serverIP+"/"+sevTopPics[j];
								}
								model.setSevTopPic(sevTopPics);
								model.setSevZhuanjie(obj.getString("sevZhuanjie"));
								model.setSevOrgName(obj.getString("sevOrgName"));
								
								// group the services into pages of four
								if(i%4==0){
									if(i>2){
										serverList.add(otherServerArray);
									}
									otherServerArray=new OtherServicesModel[4];
									otherServerArray[0]=model;
									
								}else{
									otherServerArray[i%4]=model;
								}
								// The last page is added here because no later i%4==0 step would
								// add it; an empty sevList adds nothing, leaving serverList empty.
								if(i==sevList.length()-1){
									serverList.add(otherServerArray);
								}
								
							}
							
							resObj.setServerList(serverList);

						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any JSON or parsing error resets the code to 0, the same value as a
						// server reply without data, and fields set before the failure remain.
						resObj.setRET_CODE(0);

					}

				}
				// Sent after all the branches above, whether parsing succeeded or not, so the
				// subclass is called back after each request.
				handler.sendEmptyMessage(0);

			}
		}).start();
	}

	/**
	 * Called on the main thread with the shared result; check getRET_CODE before reading the
	 * lists, which are null if nothing was ever parsed into this object.
	 */
	public abstract void handleResponse(ResObj obj);
}
