/*
 * Runs the doctor-list request for a GetVideoConsultsDocService on a worker thread. It builds a
 * getDocList SOAP call from the service's query fields, parses the JSON string in the reply into
 * the service's ResObj, and then posts an empty message to the service's main-looper handler so
 * that handleResponse runs there. When the service's cityId is -1, the reply is also read for the
 * cities, departments, hospitals and default city and department; otherwise only doctors are read.
 * Doctors are packed into arrays of four, with the service's doctorArray field holding the group
 * being filled.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.util.Log;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.CityModel;
import com.pribefen.ybyuser.fragmentpager.mode.DepartmentMode;
import com.pribefen.ybyuser.fragmentpager.mode.HospitalModel;
import com.pribefen.ybyuser.fragmentpager.mode.VideoDoctorMode;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * GetVideoConsultsDocService.excute creates this and starts it on a new Thread.
 */
class GetVideoConsultsDocRunnable implements Runnable {
    /**
     * Supplies the request parameters and receives the results through its package-level
     * accessors.
     */
    final GetVideoConsultsDocService service;

    GetVideoConsultsDocRunnable(GetVideoConsultsDocService getVideoConsultsDocService) {
        this.service = getVideoConsultsDocService;
    }

    public void run() {
        JSONObject jsonObject;
        HttpTransportSE se = new HttpTransportSE(BaseServer.BASE_URL + "JKDoctorIMSev.asmx?op=getDocList");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        SoapObject so = new SoapObject("http://jiankang.cn/", "getDocList");
        // Each query field is boxed to Integer before it is added as a SOAP property.
        so.addProperty("uid", Integer.valueOf(this.service.uid));
        so.addProperty("page", Integer.valueOf(this.service.page));
        so.addProperty("pageSize", Integer.valueOf(this.service.pageSize));
        so.addProperty("departId", Integer.valueOf(this.service.departId));
        so.addProperty("cityId ", Integer.valueOf(this.service.cityId));
        so.addProperty("hosId ", Integer.valueOf(this.service.hosId));
        so.addProperty("mine ", Integer.valueOf(this.service.mine));
        envelope.dotNet = true;
        envelope.setOutputSoapObject(so);
        // RET_CODE is reset to 0 before the call, so a reply that never arrives or fails to parse
        // leaves 0, unless the transport error below sets 2.
        GetVideoConsultsDocService.getResObj(this.service).setRET_CODE(0);
        try {
            se.call("http://jiankang.cn/getDocList", envelope);
        } catch (Exception e) {
            Log.e("GetVideoConsultsDocService", e.toString());
            // 2 marks a failed call, but the failure is only logged: execution still goes on to
            // read the response and send the handler message.
            GetVideoConsultsDocService.getResObj(this.service).setRET_CODE(2);
        }
        SoapPrimitive result = null;
        try {
            // Any failure reading the response leaves result null, which skips all parsing, so
            // RET_CODE keeps 0 or 2.
            result = (SoapPrimitive)envelope.getResponse();
        } catch (Exception e2) {
            Log.e("GetVideoConsultsDocService", e2.toString());
        }
        if(result != null) {
            try {
                jsonObject = new JSONObject(result.toString());
                // The server's code overwrites any earlier value, and list data is parsed only
                // when that code is nonzero.
                int code = jsonObject.getInt("RET_CODE");
                GetVideoConsultsDocService.getResObj(this.service).setRET_CODE(code);
                if(code != 0) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    ArrayList<CityModel> cityArray = new ArrayList();
                    ArrayList<DepartmentMode> departArray = new ArrayList();
                    ArrayList<VideoDoctorMode[]> doctorAarray = new ArrayList();
                    ArrayList<HospitalModel> hospitalModelList = new ArrayList<HospitalModel>();
                    DepartmentMode departmentMode;
                    // A cityId of -1 asks for the filter data too. Defaults, cities, departments
                    // and hospitals are read only in this case, so for any other cityId those
                    // ResObj fields stay unset.
                    if(this.service.cityId == -1) {
                        int defaultCityId = dataObject.getInt("defaultCityId");
                        GetVideoConsultsDocService.getResObj(this.service).setDefaultCityId(defaultCityId);
                        JSONArray jsonArray = dataObject.getJSONArray("citys");
                        for(int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            CityModel model = new CityModel();
                            model.setCityId(object.getInt("cityId"));
                            // defaultCityIndex records where the default city sits in cityList. If
                            // no city matches, it stays 0; if several match, the last match wins.
                            if(defaultCityId == object.getInt("cityId")) {
                                GetVideoConsultsDocService.getResObj(this.service).setDefaultCityIndex(i);
                            }
                            model.setCityName(object.getString("cityName"));
                            cityArray.add(model);
                        }
                        GetVideoConsultsDocService.getResObj(this.service).setCityList(cityArray);
                        GetVideoConsultsDocService.getResObj(this.service).setDefaultDepartId(dataObject.getInt("defaultDepartId"));

                        JSONArray departArrays = dataObject.getJSONArray("departs");
                        for(int j = 0; j < departArrays.length(); j++) {
                            JSONObject object2 = departArrays.getJSONObject(j);
                            departmentMode = new DepartmentMode();
                            departmentMode.setDepartName(object2.getString("departName"));
                            departmentMode.setDepartNameId(object2.getInt("id"));
                            departArray.add(departmentMode);
                        }
                        GetVideoConsultsDocService.getResObj(this.service).setDepartsList(departArray);

                        JSONArray hospitalArrays = dataObject.getJSONArray("hosList");
                        for(int k = 0; k < hospitalArrays.length(); k++){
                            JSONObject object = hospitalArrays.getJSONObject(k);
                            HospitalModel hospitalModel = new HospitalModel();
                            hospitalModel.setHosName(object.getString("hosName"));
                            hospitalModel.setId(object.getInt("hosId"));
                            hospitalModelList.add(hospitalModel);
                        }
                        GetVideoConsultsDocService.getResObj(this.service).setHospitalModelList(hospitalModelList);
                    }
                    JSONArray jsonArrayDoc = dataObject.getJSONArray("doctors");
                    for(int j = 0; j < jsonArrayDoc.length(); j++) {
                        JSONObject jsonObject2 = jsonArrayDoc.getJSONObject(j);
                        VideoDoctorMode mode = new VideoDoctorMode();
                        mode.setDepartName(jsonObject2.getString("departName"));
                        mode.setDocFeature(jsonObject2.getString("docFeature"));
                        // The icon path from the server is prefixed with Constant.serverIP and a
                        // slash to form the full address.
                        mode.setDocIco(Constant.serverIP + "/" + jsonObject2.getString("docIco"));
                        mode.setDocId(jsonObject2.getString("docId"));
                        mode.setDocName(jsonObject2.getString("docName"));
                        mode.setHosName(jsonObject2.getString("hosName"));
                        mode.setOnline(jsonObject2.getInt("online"));
                        mode.setTitleName(jsonObject2.getString("titleName"));
                        // 每4个医生为一组
                        if(j % 4 == 0) {
                            if(j > 2) {
                                doctorAarray.add(this.service.doctorArray);
                            }
                            this.service.doctorArray = new VideoDoctorMode[4];
                            this.service.doctorArray[0] = mode;
                        } else {
                            this.service.doctorArray[j % 4] = mode;
                        }
                        // The last doctor flushes the current group, full or not. With no doctors
                        // the loop never runs and doctorList is set to an empty list.
                        if(j == jsonArrayDoc.length() - 1) {
                            doctorAarray.add(this.service.doctorArray);
                        }
                    }

                    GetVideoConsultsDocService.getResObj(this.service).setDoctorList(doctorAarray);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                // Any JSON error, such as a missing key or wrong type, resets RET_CODE to 0. Lists
                // already set on ResObj before the error stay set.
                GetVideoConsultsDocService.getResObj(this.service).setRET_CODE(0);
            }
        }
        // Sent on every path through run, so handleResponse is called once per run, on the main
        // thread.
        GetVideoConsultsDocService.getHandler(this.service).sendEmptyMessage(0);
    }
}
