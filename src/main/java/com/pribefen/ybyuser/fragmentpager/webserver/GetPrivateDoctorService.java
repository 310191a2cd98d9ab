/*
 * Loads one page of doctor entries over SOAP on a background thread and delivers them on the main
 * thread, grouped four to a row. The constructor stores the paging and filter values and builds
 * one ResObj and a main-looper Handler. excute() sends those values, fills the ResObj from the
 * JSON reply and posts an empty message, so the Handler passes that ResObj to the subclass's
 * handleResponse. With cityId -1 the reply is also read for city and department lists and their
 * defaults; any other cityId leaves those fields untouched.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.CityModel;
import com.pribefen.ybyuser.fragmentpager.mode.DepartmentMode;
import com.pribefen.ybyuser.fragmentpager.mode.PrivateDoctorModel;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class GetPrivateDoctorService extends BaseServer{
    int page;
    int pageSize;
    int departId;
    int cityId;
    int version;
    int style;
    Context context;
    private ResObj resObj;
    private Handler handler;
    /**
     * The row being filled by the grouping loop. As a field it outlives each run, so a reply with
     * an empty docList leaves the last row of the previous run here.
     */
    PrivateDoctorModel privateDoctorArray[];
    public GetPrivateDoctorService(Context context, int page, int pageSize, int departId, int cityId) {
        this.page=page;
        this.pageSize=pageSize;
        this.departId=departId;
        this.cityId=cityId;
        this.context=context;
        resObj=new ResObj();
        // Main-looper Handler: any message calls handleResponse on the UI thread with the shared
        // resObj.
        handler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }
    /**
     * Returns at once; each call starts a new thread. All runs share resObj, so values an earlier
     * run set stay unless this run overwrites them.
     */
    public void excute(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = BASE_URL +"JKServiceSev.asmx?op=getPrivateDocList";
                HttpTransportSE transport = new HttpTransportSE(url);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                String methodName = "getPrivateDocList";
                String namespace = "http://service.example/";
                SoapObject object = new SoapObject(namespace, methodName);
                object.addProperty("page", page);
                object.addProperty("pageSize", pageSize);
                object.addProperty("departId", departId);
                object.addProperty("cityId ", cityId);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(object);
                // RET_CODE starts at 0; a failed transport call sets 2, and a parsed reply
                // replaces it with the server's code.
                resObj.setRET_CODE(0);
                try {
                    transport.call(namespace+methodName, envelope);
                } catch (Exception e) {
                    Log.e("GetPrivateDoctorService", e.toString());
                    resObj.setRET_CODE(2);
                }
                SoapPrimitive object2 = null;
                try {
                    // A missing or non-primitive reply is only logged; object2 stays null, and
                    // RET_CODE keeps the 0 or 2 set above.
                    object2 = (SoapPrimitive) envelope.getResponse();
                } catch (Exception e) {
                    Log.e("GetPrivateDoctorService", e.toString());
                }
                if (object2 != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(object2.toString());
                        int retCode = jsonObject.getInt("RET_CODE");
                        resObj.setRET_CODE(retCode);
                        // Only a non-zero server code leads to reading data; with 0 every list
                        // keeps its earlier value.
                        if (retCode != 0) {
                            JSONObject dataObject=jsonObject.getJSONObject("data");
                            ArrayList<CityModel> cityList=new ArrayList<>();
                            ArrayList<DepartmentMode> departsList=new ArrayList<>();
                            ArrayList<PrivateDoctorModel[]> privateDoctorList=new ArrayList<>();
                            // -1 is the only cityId that makes the code read defaultCityId, citys,
                            // defaultDepartId and departs. For any other value, cityList,
                            // departsList and both defaults keep what an earlier run left, or
                            // their initial null and 0.
                            if(cityId ==-1) {
                                int defaultCityId=dataObject.getInt("defaultCityId");
                                resObj.setDefaultCityId(defaultCityId);
                                JSONArray cityArray=dataObject.getJSONArray("citys");
                                for (int i = 0; i < cityArray.length(); i++) {
                                    JSONObject object1 = cityArray.getJSONObject(i);
                                    CityModel cityModel = new CityModel();
                                    cityModel.setCityId(object1.getInt("cityId"));
                                    // Records where the default city sits in the list. With
                                    // defaultCityId 7 and city ids [3, 7, 9] the index becomes 1.
                                    // If nothing matches it stays 0 or at a previous run's value,
                                    // and if several match the last one wins.
                                    if(defaultCityId == object1.getInt("cityId")){
                                        resObj.setDefaultCityIndex(i);
                                    }
                                    cityModel.setCityName(object1.getString("cityName"));
                                    cityList.add(cityModel);
                                }
                                // Set only after the whole city array parsed, so a bad entry keeps
                                // the previous list.
                                resObj.setCityList(cityList);
                                resObj.setDefaultDepartId(dataObject.getInt("defaultDepartId"));
                                JSONArray departArray=dataObject.getJSONArray("departs");
                                for (int i = 0; i < departArray.length(); i++) {
                                    JSONObject object1 = departArray.getJSONObject(i);
                                    DepartmentMode departmentMode = new DepartmentMode();
                                    departmentMode.setDepartName(object1.getString("departName"));
                                    departmentMode.setDepartNameId(object1.getInt("id"));
                                    departsList.add(departmentMode);
                                }
                                resObj.setDepartsList(departsList);
                            }
                            // docList is read on every run, whatever cityId was sent.
                            JSONArray dataArray=dataObject.getJSONArray("docList");
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject object1 = dataArray.getJSONObject(i);
                                PrivateDoctorModel privateDoctorModel = new PrivateDoctorModel();
                                privateDoctorModel.setDoc_depart(object1.getString("doc_depart"));
                                privateDoctorModel.setDoc_feature(object1.getString("doc_feature"));
                                privateDoctorModel.setDoc_goodat(object1.getString("doc_goodat"));
                                privateDoctorModel.setDoc_hosName(object1.getString("doc_hosName"));
                                // The relative icon path is joined to Constant.serverIP with a
                                // slash.
                                privateDoctorModel.setDoc_ico(Constant.serverIP + "/" + object1.getString("doc_ico"));
                                privateDoctorModel.setDoc_name(object1.getString("doc_name"));
                                privateDoctorModel.setDoc_profession(object1.getString("doc_profession"));
                                privateDoctorModel.setDoc_successCase(object1.getString("doc_successCase"));
                                privateDoctorModel.setDoc_title(object1.getString("doc_title"));
                                privateDoctorModel.setOrgIntroduction(object1.getString("orgIntroduction"));
                                privateDoctorModel.setOrgName(object1.getString("orgName"));
                                privateDoctorModel.setSevId(object1.getInt("sevId"));
                                privateDoctorModel.setSevPriceNow(object1.getString("sevPriceNow"));
                                privateDoctorModel.setSevIntroduction(object1.getString("sevIntroduction"));
                                privateDoctorModel.setSevProIntroduction(object1.getString("sevProIntroduction"));
                                // group the doctors into pages of four
                                if (i % 4 == 0) {
                                    // i is a multiple of four here, so this is true from i = 4 on;
                                    // at i = 0 no row exists yet, so nothing is added.
                                    if (i > 2) {
                                        privateDoctorList.add(privateDoctorArray);
                                    }
                                    // A new row of four slots; slots that are never filled stay
                                    // null, so the last row may hold one to four entries followed
                                    // by nulls.
                                    privateDoctorArray = new PrivateDoctorModel[4];
                                    privateDoctorArray[0] = privateDoctorModel;
                                } else {
                                    // i % 4 is 1, 2 or 3 here, so the entry fills the next slot of
                                    // the current row.
                                    privateDoctorArray[i % 4] = privateDoctorModel;
                                }
                                // The last element adds the row still being filled. For six
                                // entries: i=0 starts row A, i=1..3 fill it, i=4 adds A and starts
                                // B, and i=5 fills B[1] and, being last, adds B, giving [A with
                                // four, B with two and two nulls]. An empty docList adds no rows.
                                if (i == dataArray.length()-1) {
                                    privateDoctorList.add(privateDoctorArray);
                                }
                            }
                            // Set even when the list is empty; an exception before this line keeps
                            // the previous rows.
                            resObj.setPrivateDoctorList(privateDoctorList);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse error downgrades the run to code 0, although filter fields set
                        // before the error stay changed.
                        resObj.setRET_CODE(0);
                    }
                }
                // Reached after success and after each caught failure, so each excute() ends in
                // one callback.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }
    /**
     * Called on the main thread with the shared ResObj when a run ends.
     */
    public abstract void handleResponse(ResObj resObj);
    /**
     * Holds a run's result: the filter fields are filled only on cityId -1 runs, and the doctor
     * rows on every run that parses.
     */
    public class ResObj{
        private int RET_CODE;
        int defaultCityId;
        int defaultDepartId;
        ArrayList<CityModel> cityList;
        ArrayList<DepartmentMode> departsList;
        /**
         * Each array is one row of exactly four slots, and the last row may end in nulls.
         */
        ArrayList<PrivateDoctorModel[]>  privateDoctorList;
        /**
         * Index into cityList of the entry whose id equals defaultCityId.
         */
        int defaultCityIndex;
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

        public int getDefaultDepartId() {
            return defaultDepartId;
        }

        public void setDefaultDepartId(int defaultDepartId) {
            this.defaultDepartId = defaultDepartId;
        }

        public ArrayList<DepartmentMode> getDepartsList() {
            return departsList;
        }

        public void setDepartsList(ArrayList<DepartmentMode> departsList) {
            this.departsList = departsList;
        }

        public ArrayList<CityModel> getCityList() {
            return cityList;
        }

        public void setCityList(ArrayList<CityModel> cityList) {
            this.cityList = cityList;
        }

        public ArrayList<PrivateDoctorModel[]> getPrivateDoctorList() {
            return privateDoctorList;
        }

        public void setPrivateDoctorList(ArrayList<PrivateDoctorModel[]> privateDoctorList) {
            this.privateDoctorList = privateDoctorList;
        }
        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }
    }
}
