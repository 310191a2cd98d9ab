/*
 * Fetches health records for one request on a worker thread started by HealthDataSev.get. It sends
 * the fields captured in the constructor to the SOAP "get" operation, turns each returned record
 * into a Bloodsugar, BloodPressure or StepsM object, and stores the list in the owner's shared
 * resObj. The outcome code is left in resObj, then handed to handleResponse and posted as an empty
 * message on handlerMes, in that order, so both see the same code.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybytv.models.BloodPressure;
import com.pribefen.ybytv.models.Bloodsugar;
import com.pribefen.ybytv.models.StepsM;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.util.TimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds one request's parameters; every field is final and only read in run, so an instance
 * describes exactly one call.
 */
class GetRunnable implements Runnable{
final	HealthDataSev healthDataSev;
final long  fId;
final int uid;
final	int type;
final	String startTime;
final	String endTime;

	/**
	 * The parameter order puts fId before uid, which differs from HealthDataSev.get, where uid
	 * comes first.
	 */
	GetRunnable(HealthDataSev healthDataSev, long fId, int uid, int type, String startTime, String endTime) {
		this.healthDataSev = healthDataSev;
		this.fId = fId;
		this.uid = uid;
		this.type = type;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
		public void run() {
			String url = "HealthDataSev.asmx?op=get";
			// The operation path is appended to BaseServer.BASE_URL to form the endpoint.
			HttpTransportSE ht = new HttpTransportSE(BaseServer.BASE_URL + url);
			// 2.g5构建soap对象
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			SoapObject request = new SoapObject(
					"http://ww.service.example/", "get");

			// did is always sent as "0". Numeric fields are turned into text by concatenation, so
			// uid 7 is sent as "7".
			request.addProperty("did", "0");
			request.addProperty("fId","" + fId);
			request.addProperty("uid", ""+uid);
			request.addProperty("type", ""+type);
			request.addProperty("startTime",startTime );
			request.addProperty("endTime", endTime);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			//3.指定webservice的命名空间和调用的方法名
			try {
				// A failed call is only logged; the method goes on and tries to read a response
				// anyway.
				ht.call("http://ww.service.example/get", envelope);
			} catch (Exception e1) {
				MyToast.printlog("HealthData_UploadSev:get", e1.toString());
			}
			SoapPrimitive res = null;
			try {
				// If the call failed, or the response is not a SoapPrimitive, the read or the cast
				// throws, the error is logged, and res stays null.
				res = (SoapPrimitive)envelope.getResponse();
			} catch (Exception e) {
				MyToast.printlog("HealthData_UploadSev:get", e.toString());
			}
			//10.解析json
			healthDataSev.resObj.setRET_CODE(11);
			if(res!=null){
				try {
					JSONObject resJson = new JSONObject(res.toString());
					if(resJson.getInt("RET_CODE")==1){
						healthDataSev.resObj.setRET_CODE(1);
						//获取列表
						List<Object> listData = new ArrayList<Object>();
						
						JSONArray data = resJson.getJSONArray("data");
						MyToast.printlog("HealthDataSev:get", data.length()
								+ "");
						for (int i = 0; i < data.length(); i++) {
							JSONObject obj = data.getJSONObject(i);
							// These locals shadow the type and fId fields, so inside the loop they
							// refer to each record and not to the request.
							int type = obj.getInt("type");
							long fId = obj.getLong("fId");
							JSONObject objData = obj.getJSONObject("data");
							Calendar datetime = TimeHelper.fromDateTimeStr
									(objData.getString("datetime"));
							String id = objData.getString("id");//id
							int uid = objData.getInt("userId");
							int type5 = objData.getInt("type");
							// The outer record type picks the model: 4 builds a Bloodsugar, 8 a
							// BloodPressure and 1 a StepsM. Any other type is skipped. type5, the
							// inner data's own type, is copied unchanged.
							if(type==4){
								String deviceAddress = objData.getString("deviceAddress");
								// The reading arrives as a string. If it is not a number, the
								// NumberFormatException ends the whole loop with code 12, and no
								// list is stored.
								float data5 = Float.parseFloat(objData.getString("data"));
								int state = objData.getInt("state");
								Bloodsugar bean=new Bloodsugar();
								bean.setId(id);
								bean.setUserId(uid);
								bean.setfId(fId);
								bean.setType(type5);
								bean.setData(data5);
								bean.setDatetime(datetime);
								bean.setDeviceAddress(deviceAddress);
								bean.setState(state);
								// Every object built here gets flag 2. The objects built by
								// getByUploadTime set no flag.
								bean.setFlag(2);
								listData.add(bean);
							}
							if(type==8){
								String deviceAddress = objData.getString("deviceAddress");
								int disdata = objData.getInt("disdata");
								int herdata = objData.getInt("herdata");
								int sysdata = objData.getInt("sysdata");
								BloodPressure bloodPressure = new BloodPressure();
								bloodPressure.setId(id);
								bloodPressure.setUserId(uid);
								bloodPressure.setfId(fId);
								bloodPressure.setType(type5);
								bloodPressure.setDisdata(disdata);
								bloodPressure.setHerdata(herdata);
								bloodPressure.setSysdata(sysdata);
								bloodPressure.setDatetime(datetime);
								bloodPressure.setDeviceAddress(deviceAddress);
								bloodPressure.setFlag(2);
								listData.add(bloodPressure);
							}
							
							if (type == 1) {
								String deviceAddress = objData.getString("deviceAddress");
								String calorie = objData.getString("calorie");
								String distance = objData.getString("distance");
								String steps = objData.getString("steps");
								String stepsRun = objData.getString("stepsRun");
								StepsM stepsM = new StepsM();
								stepsM.setId(id);
								stepsM.setUserId(uid);
								stepsM.setfId(fId);
								stepsM.setType(type5);
								stepsM.setCalorie(calorie);
								stepsM.setDistance(distance);
								stepsM.setSteps(steps);
								stepsM.setStepsRun(stepsRun);
								stepsM.setDeviceAddress(deviceAddress);
								stepsM.setDatetime(datetime);
								stepsM.setFlag(2);
								listData.add(stepsM);
							}
							
						}
						// The list is stored only on success. Nothing here clears the map, so on
						// failure key_data keeps whatever an earlier call put there.
						healthDataSev.resObj.data.put(HealthDataSev.key_data, listData);
					}else{
						healthDataSev.resObj.setRET_CODE(0);
					}
				} catch (JSONException e) {
					// A missing key or malformed value in any single record discards all records,
					// not just that one.
					healthDataSev.resObj.setRET_CODE(12);
				} catch (NumberFormatException e) {
					healthDataSev.resObj.setRET_CODE(12);
				}
			}
			// handleResponse runs on this worker thread, before the code is posted to handlerMes.
			healthDataSev.handleResponse(healthDataSev.resObj);
			healthDataSev.handlerMes.sendEmptyMessage(healthDataSev.resObj.getRET_CODE());
					
		
		}

}
