/*
 * Talks to the health-data service: it posts JSON to upload and to fetch records by upload time,
 * and calls SOAP operations to fetch records by time range, grant data sharing, and list or remove
 * Weixin bindings. Every method reports through the single ResObj held in resObj. It sets the code
 * (11 no response, 1 success, 0 server refusal, 12 unparseable reply) and may put a list or a time
 * into its data map, then calls the subclass's handleResponse. upLoad2 and getByUploadTime run on
 * the caller's thread and only call handleResponse. get and the SOAP methods start a new thread
 * and also send the code as an empty message on handlerMes.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybytv.models.BloodPressure;
import com.pribefen.ybytv.models.Bloodsugar;
import com.pribefen.ybytv.models.HShouq;
import com.pribefen.ybytv.models.StepsM;
import com.pribefen.ybytv.models.TemperatureM;
import com.pribefen.ybytv.models.Weight;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.WeixinBind;
import com.pribefen.ybyuser.util.TimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class HealthDataSev extends BaseServer{
	
	/**
	 * This is the single callback for every method. It receives the shared resObj and runs on
	 * whichever thread made the request, which is a worker thread for the threaded methods.
	 */
	public  abstract   void handleResponse(ResObj mes);
	public HealthDataSev() {
	}

	/**
	 * One instance is shared by every call on this object. Calls overwrite RET_CODE and add to
	 * data without clearing it, so a handler sees the values from whichever call last wrote them.
	 */
	ResObj resObj=new ResObj();
	 /**
	  * The key under which a List<Object> of model objects is stored.
	  */
	 public static  final String key_data="key_data";

	 /**
	  * The key under which an upload time is stored as a Long.
	  */
	 public static  final String key_uploadTime="key_uploadTime";

	/**
	 * This runs synchronously through postJson's "uploadHealthData". did is sent as "id",
	 * startTime as "time", and compressJSON is parsed into a nested "data" object.
	 */
	public    void upLoad2(String did,int uid,long fId,int type,String startTime,String compressJSON
			,boolean isXml){
		MyToast.printlog("HealthData_UploadSev:upLoad", compressJSON);	
		// The fields that MyHTTPServer.uploadHealthData sends for a sugar reading: the record's id,
		// the user, the family member, the type, the measuring time and the reading, here as the
		// object that getByUploadTime reads back.
		JSONObject jsonPargram=new JSONObject();
		// If compressJSON is not valid JSON, the exception is only printed. The request is still
		// posted with the fields put before "data", so it goes out without "data".
		try {
			jsonPargram.put("id", did);
			jsonPargram.put("uid", uid);
			jsonPargram.put("fId", fId);
			jsonPargram.put("type", type);
			jsonPargram.put("time", startTime);
			jsonPargram.put("data", new JSONObject(compressJSON));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String result=postJson("uploadHealthData", jsonPargram);
		// The preset 11 stays when postJson returns null.
		resObj.setRET_CODE(11);
		if(result!=null){
			try {
				JSONObject resJson=new JSONObject(result);
				// Unlike the other methods, this copies the server's code as it is, so codes other
				// than 0 and 1 reach the handler.
				resObj.setRET_CODE(resJson.getInt("RET_CODE"));
				if(resObj.getRET_CODE()==1){
					// This is read only when the code is 1. If "uploadTime" is missing, the code
					// changes from 1 to 12.
					resObj.data.put(key_uploadTime, resJson.getLong("uploadTime"));
				}
			} catch (JSONException e) {
				resObj.setRET_CODE(12);
			}
		}
		handleResponse(resObj);
	}	

	
	
	/**
	 * 按上传时间获取记录，返回数据列表及最新的上传时间
	 * @param uid
	 * @param uploadTime
	 */

	public void  getByUploadTime(
	    int uid,long uploadTime){
	
		JSONObject jsonPargram=new JSONObject();
		try {
			// uploadTime is sent as a decimal string, for example 1500 becomes "1500".
			jsonPargram.put("appid", Constant.appID);
			jsonPargram.put("uid", uid);
			jsonPargram.put("uploadTime", uploadTime+"");
		} catch (Exception e) {
			e.printStackTrace();
			handleResponse(resObj);
			return 	  ;
		}
		
		String result=postJson("GetHealthData  ", jsonPargram);
		MyToast.makeText(result+"===GetHealthData  ==");
		// The preset 11 stays when there is no result.
		resObj.setRET_CODE(11);
		if(result!=null){
			MyToast.makeText("getByUploadTime="+result);
			try {
				JSONObject resJson=new JSONObject(result.toString());
				int RET_CODE=resJson.getInt("RET_CODE");
				if(RET_CODE==1){
					resObj.setRET_CODE(1);
					//获取列表
					List<Object> listAll = new ArrayList<Object>();
					
					JSONArray data=resJson.getJSONArray("data");
					for(int i=0;i<data.length();i++){
						JSONObject obj=data.getJSONObject(i);
						int type=obj.getInt("type");
						long uploadTime2=obj.getLong("uploadTime");
						// This keeps a running maximum of the caller's time and each record's
						// time. For example, an input of 100 with records at 150 and then 120
						// stores 150.
						if(uploadTime<uploadTime2){
							uploadTime=uploadTime2;
						}
						//data
						long fId2=obj.getLong("fId");
						JSONObject objData=obj.getJSONObject("data");
						
						Calendar datetime=TimeHelper.fromDateTimeStr
								(objData.getString("datetime"));
						String id = objData.getString("id");//id
						int uid5 = objData.getInt("userId");
						int type5 = objData.getInt("type");
						// deviceAddress and the other common fields are read outside the per-type
						// try blocks. A missing common field ends the whole response with code 12,
						// while a failure inside a type block only drops that record.
						String deviceAddress = objData.getString("deviceAddress");
						// Record types map to models: 4 Bloodsugar, 8 BloodPressure, 16 Weight, 32
						// TemperatureM and 1 StepsM. Other types are skipped, but they still
						// advance uploadTime.
						if(type==4){
							try {
								float data5 = Float.parseFloat(objData.getString("data"));
								int state = objData.getInt("state");
								Bloodsugar bean=new Bloodsugar();
								bean.setId(id);
								bean.setUserId(uid5);
								bean.setfId(fId2);
								bean.setType(type5);
								bean.setData(data5);
								bean.setDatetime(datetime);
								bean.setDeviceAddress(deviceAddress);
								bean.setState(state);							
								listAll.add(bean);
							} catch (NumberFormatException e2) {
							}
						}
						if(type==8){	
							try {
								int disdata = objData.getInt("disdata");
								int herdata = objData.getInt("herdata");
								int sysdata = objData.getInt("sysdata");
								BloodPressure bloodPressure = new BloodPressure();
								bloodPressure.setId(id);
								bloodPressure.setUserId(uid5);
								bloodPressure.setfId(fId2);
								bloodPressure.setType(type5);
								bloodPressure.setDisdata(disdata);
								bloodPressure.setHerdata(herdata);
								bloodPressure.setSysdata(sysdata);
								bloodPressure.setDatetime(datetime);
								bloodPressure.setDeviceAddress(deviceAddress);
								listAll.add(bloodPressure);
							} catch (Exception e3) {
								
							}
						}
						if ( type == 16) {
							try {
								// Each value is read as a double and narrowed to float.
								float weightdata =(float) objData.getDouble("weightdata");
								float fatdata =(float) objData.getDouble("fatdata");
								float bonedata =(float) objData.getDouble("bonedata");
								float moisturedata =(float) objData.getDouble("moisturedata");
								float visceralfatdata =(float) objData.getDouble("visceralfatdata");
								float muscledata =(float) objData.getDouble("muscledata");
								float heatdata =(float) objData.getDouble("heatdata");
								float bmidata =(float) objData.getDouble("bmidata");
								Weight bloodPressure= new Weight();
								bloodPressure.setId(id);
								bloodPressure.setUserId(uid5);
								bloodPressure.setfId(fId2);
								bloodPressure.setType(type5);
								bloodPressure.setWeightdata(weightdata);
								bloodPressure.setFatdata(fatdata);
								bloodPressure.setBonedata(bonedata);
								bloodPressure.setMoisturedata(moisturedata);
								bloodPressure.setMuscledata(muscledata);
								bloodPressure.setVisceralfatdata(visceralfatdata);
								bloodPressure.setHeatdata(heatdata);
								bloodPressure.setBmidata(bmidata);
								bloodPressure.setDeviceAddress(deviceAddress);
								bloodPressure.setDatetime(datetime);
								listAll.add(bloodPressure);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// 体温
						if (type == 32) {
							try {
								// The JSON key is "temperaturedata".
								float temperaturemdata =(float) objData.getDouble("temperaturedata");
								TemperatureM temperature = new TemperatureM();
								temperature.setId(id);
								temperature.setUserId(uid5);
								temperature.setfId(fId2);
								temperature.setType(type5);
								temperature.setTemperaturedata(temperaturemdata);
								temperature.setDeviceAddress(deviceAddress);

								temperature.setDatetime(datetime);
								listAll.add(temperature);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (type == 1) {
							try {
								String calorie = objData.getString("calorie");//卡路里
								String distance = objData.getString("distance");
								String steps = objData.getString("steps");//步数
								String stepsRun = objData.getString("stepsRun");
								StepsM stepsM = new StepsM();
								stepsM.setId(id);
								stepsM.setUserId(uid5);
								stepsM.setfId(fId2);
								stepsM.setType(type5);
								stepsM.setCalorie(calorie);
								stepsM.setDistance(distance);
								stepsM.setSteps(steps);
								stepsM.setStepsRun(stepsRun);
								stepsM.setDeviceAddress(deviceAddress);
								stepsM.setDatetime(datetime);
								listAll.add(stepsM);
							} catch (Exception e) {

							}
						}
						
					}
					// Both keys are written only on success. The maximum time is stored as a boxed
					// Long.
					resObj.data.put(key_data, listAll);
					resObj.data.put(key_uploadTime, uploadTime);
				}else{
					// Any server code other than 1 becomes 0 here.
					resObj.setRET_CODE(0);
				}
			} catch (JSONException e) {
				resObj.setRET_CODE(12);
			}
		}
		handleResponse(resObj);
		
		
	}
	
	
	
	/**
	 * This returns at once. Results arrive later through handleResponse and handlerMes on the new
	 * thread.
	 */
	public void get(int uid,long fId,int type,String startTime,String endTime){
		new Thread(new GetRunnable(this, fId, uid, type, startTime, endTime)).start();
	}
	
	/**
	 * This is an inner class, so each instance belongs to an outer HealthDataSev. getData returns
	 * the live map, not a copy.
	 */
	public class ResObj{
		private int RET_CODE;
		Map<String,Object> data=new HashMap<String,Object>();
		
		public int getRET_CODE() {
			return RET_CODE;
		}

		public void setRET_CODE(int rET_CODE) {
			RET_CODE = rET_CODE;
		}

		public Map<String, Object> getData() {
			return data;
		}

		public void setData(Map<String, Object> data) {
			this.data = data;
		}
		
		
	}
	
	
	/**
	 * Calls the SOAP "Shouquan" operation. The ints are added as int properties, not as strings as
	 * in GetRunnable. Only a code is reported, and no data is put.
	 */
	public void Shouq(final int uid,final   int fId,final int uid2,final int type,final String dataTypes){
		new Thread(new Runnable(){

			@Override
			public void run() {
				String url = "HealthDataSev.asmx?op=Shouquan";
				HttpTransportSE ht = new HttpTransportSE(BASE_URL + url);
				// 2.g5构建soap对象
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject request = new SoapObject(
						"http://ww.service.example/", "Shouquan");

				request.addProperty("uid", uid);
				request.addProperty("fId", fId);
				request.addProperty("uid2", uid2);
				request.addProperty("type", type);
				request.addProperty("dataTypes", dataTypes);
				
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				//3.指定webservice的命名空间和调用的方法名
				try {
					// A failed call is only logged. res then stays null, so the code stays 11.
					ht.call("http://ww.service.example/Shouquan", envelope);
				} catch (Exception e1) {
					MyToast.printlog("HealthData_UploadSev:Shouquan", e1.toString());
				}
				SoapPrimitive res = null;
				try {
					res = (SoapPrimitive)envelope.getResponse();
				} catch (Exception e) {
					MyToast.printlog("HealthData_UploadSev:Shouquan", e.toString());
				}
				//10.解析json
				resObj.setRET_CODE(11);
				if(res!=null){
					try {
						JSONObject resJson = new JSONObject(res.toString());
						if(resJson.getInt("RET_CODE")==1){
							resObj.setRET_CODE(1);
						}else{
							resObj.setRET_CODE(0);
						}
					} catch (JSONException e) {
						resObj.setRET_CODE(12);
					}
				}
				handleResponse(resObj);
				handlerMes.sendEmptyMessage(resObj.getRET_CODE());
						
			}
			
		}).start();
	}
	
	/**
	 * This overload calls "Shouquan2", sends jsonDataTypes in place of fId and dataTypes, and
	 * handles the reply the same way.
	 */
	public void Shouq(final   int uid,final int uid2,final int type,final String jsonDataTypes){
		new Thread(new Runnable(){

			@Override
			public void run() {
				String url = "HealthDataSev.asmx?op=Shouquan2";
				HttpTransportSE ht = new HttpTransportSE(BASE_URL + url);
				// 2.g5构建soap对象
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject request = new SoapObject(
						"http://ww.service.example/", "Shouquan2");

				request.addProperty("uid", uid);
				request.addProperty("uid2", uid2);
				request.addProperty("type", type);
				request.addProperty("jsonDataTypes", jsonDataTypes);
				
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				//3.指定webservice的命名空间和调用的方法名
				try {
					ht.call("http://ww.service.example/Shouquan2", envelope);
				} catch (Exception e1) {
					// The log tag is the same as the first overload's, so log lines from the two
					// overloads look alike.
					MyToast.printlog("HealthData_UploadSev:Shouquan", e1.toString());
				}
				SoapPrimitive res = null;
				try {
					res = (SoapPrimitive)envelope.getResponse();
				} catch (Exception e) {
					MyToast.printlog("HealthData_UploadSev:Shouquan", e.toString());
				}
				//10.解析json
				resObj.setRET_CODE(11);
				if(res!=null){
					try {
						JSONObject resJson = new JSONObject(res.toString());
						if(resJson.getInt("RET_CODE")==1){
							resObj.setRET_CODE(1);
						}else{
							resObj.setRET_CODE(0);
						}
					} catch (JSONException e) {
						resObj.setRET_CODE(12);
					}
				}
				handleResponse(resObj);
				handlerMes.sendEmptyMessage(resObj.getRET_CODE());
						
			}
			
		}).start();
	}

	/**
	 * Calls "ShouquanWeixin" with the number under the property name "weixinNo". Only a code is
	 * reported.
	 */
	public void ShouquanWeixin(final   int uid,final String weixinNO,
			final String  jsonDataTypes){
		new Thread(new Runnable(){

			@Override
			public void run() {
				String url = "HealthDataSev.asmx?op=ShouquanWeixin";
				HttpTransportSE ht = new HttpTransportSE(BASE_URL + url);
				// 2.g5构建soap对象
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject request = new SoapObject(
						"http://ww.service.example/", "ShouquanWeixin");

				request.addProperty("uid", uid);
				request.addProperty("weixinNo", weixinNO);
				request.addProperty("jsonDataTypes", jsonDataTypes);
				
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				//3.指定webservice的命名空间和调用的方法名
				try {
					ht.call("http://ww.service.example/ShouquanWeixin", envelope);
				} catch (Exception e1) {
					MyToast.printlog("HealthData:ShouquanWeixin", e1.toString());
				}
				SoapPrimitive res = null;
				try {
					res = (SoapPrimitive)envelope.getResponse();
				} catch (Exception e) {
					MyToast.printlog("HealthData:ShouquanWeixin", e.toString());
				}
				//10.解析json
				resObj.setRET_CODE(11);
				if(res!=null){
					try {
						JSONObject resJson = new JSONObject(res.toString());
						if(resJson.getInt("RET_CODE")==1){
							resObj.setRET_CODE(1);
						}else{
							resObj.setRET_CODE(0);
						}
					} catch (JSONException e) {
						resObj.setRET_CODE(12);
					}
				}
				handleResponse(resObj);
				handlerMes.sendEmptyMessage(resObj.getRET_CODE());
						
			}
			
		}).start();
	
	}
	/**
	 * 获取微信绑定列表，每项包含 WeiXinNO、WeiXinName、State 及授权列表 ShouqList
	 * @param uid
	 */
	
	
	public void getWeixinBindList(final int uid){
		// On success, key_data holds a list of WeixinBind objects.
		new Thread(new Runnable(){

			@Override
			public void run() {
				String url = "HealthDataSev.asmx?op=getWeixinBindList";
				HttpTransportSE ht = new HttpTransportSE(BASE_URL + url);
				// 2.g5构建soap对象
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject request = new SoapObject(
						"http://ww.service.example/", "getWeixinBindList");

				request.addProperty("uid", uid);
				
				
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				//3.指定webservice的命名空间和调用的方法名
				try {
					ht.call("http://ww.service.example/getWeixinBindList", envelope);
				} catch (Exception e1) {
					// The log tags are taken from ShouquanWeixin.
					MyToast.printlog("HealthData:ShouquanWeixin", e1.toString());
				}
				SoapPrimitive res = null;
				try {
					res = (SoapPrimitive)envelope.getResponse();
				} catch (Exception e) {
					MyToast.printlog("HealthData:ShouquanWeixin", e.toString());
				}
				//10.解析json
				resObj.setRET_CODE(11);
				if(res!=null){
					try {
						JSONObject resJson = new JSONObject(res.toString());
						int RET_CODE = resJson.getInt("RET_CODE");
						if(RET_CODE==1){
							resObj.setRET_CODE(1);
							JSONArray data=resJson.getJSONArray("data");
							List<Object > 
							listData=new ArrayList<Object>();
							for(int i=0;i<data.length();i++){
								JSONObject obj=data.getJSONObject(i);
								// A missing WeiXinNO, WeiXinName or State ends the whole call with
								// code 12.
								String WeiXinNO=obj.getString("WeiXinNO");
								String WeiXinName=obj.getString("WeiXinName")  ;
								int State=obj.getInt("State")  ;
								
								//Shouq
								List<HShouq>  Shouq=new ArrayList<HShouq>();
								// A failure reading ShouqList or any of its entries is swallowed,
								// and the entries added before it are kept. For example, if the
								// third entry lacks FName, the binding keeps two entries.
								try{
								JSONArray Shouq_array=obj.getJSONArray("ShouqList");
								
								for(int j=0;j<Shouq_array.length();j++){
									JSONObject shouq_obj=Shouq_array.getJSONObject(j);
									long FId= shouq_obj.getLong("FId");
									String FName=shouq_obj.getString("FName");
									int DataTypes=shouq_obj.getInt("DataTypes");
									
									HShouq hs=new HShouq();
									hs.setDataTypes(DataTypes);
									hs.setfId(FId);
									hs.setfName(FName);
									// uid comes from the request's argument, not from the JSON.
									hs.setUid(uid);
									Shouq.add(hs);
								}} catch (Exception e) {
									
								}
								
								WeixinBind weixinBind=new WeixinBind();
								weixinBind.setShouqList(Shouq);
								weixinBind.setState(State);
								weixinBind.setWeixinName(WeiXinName);
								weixinBind.setWeixinNO(WeiXinNO);
								listData.add(weixinBind);
							}
							resObj.data.put(key_data, listData);
						}else{
							resObj.setRET_CODE(0);
						}
					} catch (JSONException e) {
						resObj.setRET_CODE(12);
					}
				}
				handleResponse(resObj);
				handlerMes.sendEmptyMessage(resObj.getRET_CODE());
						
			}
			
		}).start();
	}
	
	 
	/**
	 * Calls "weixin_unbind" with uid and the number under "weixinNo". It reports only a code
	 * through handleResponse and handlerMes.
	 */
	public void Weix_unbind(final int uid,final String  weixinNO){
		new Thread(new Runnable(){

			@Override
			public void run() {
				String url = "HealthDataSev.asmx?op=weixin_unbind";
				HttpTransportSE ht = new HttpTransportSE(BASE_URL + url);
				// 2.g5构建soap对象
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				SoapObject request = new SoapObject(
						"http://ww.service.example/", "weixin_unbind");

				request.addProperty("uid", uid);
				request.addProperty("weixinNo", weixinNO);
				
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				//3.指定webservice的命名空间和调用的方法名
				try {
					ht.call("http://ww.service.example/weixin_unbind", envelope);
				} catch (Exception e1) {
					MyToast.printlog("HealthData:weixin_unbind", e1.toString());
				}
				SoapPrimitive res = null;
				try {
					res = (SoapPrimitive)envelope.getResponse();
				} catch (Exception e) {
					MyToast.printlog("HealthData:weixin_unbind", e.toString());
				}
				//10.解析json
				resObj.setRET_CODE(11);
				if(res!=null){
					try {
						JSONObject resJson = new JSONObject(res.toString());
						if(resJson.getInt("RET_CODE")==1){
							resObj.setRET_CODE(1);
						}else{
							resObj.setRET_CODE(0);
						}
					} catch (JSONException e) {
						resObj.setRET_CODE(12);
					}
				}
				handleResponse(resObj);
				handlerMes.sendEmptyMessage(resObj.getRET_CODE());
						
			}
			
		}).start();
	
	}

}
