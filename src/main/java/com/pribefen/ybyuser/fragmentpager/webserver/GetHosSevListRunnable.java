/*
 * Performs the hospital-service list SOAP request for a GetCityAndDivisionAddHospitalServer on a
 * worker thread. run sends the owner's category, paging, department, country and city values to
 * getHosSevList. It parses the JSON string answer into department, city, hospital and service
 * models and stores them, with any server defaults, as one JiuYiLvSeTongDaoModel in the owner's
 * resObj. It ends by messaging the owner's main-thread handler. A departId or cityId of -1 makes
 * it read the matching list from the reply; any other value leaves that list empty.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.util.Log;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.CityModel;
import com.pribefen.ybyuser.fragmentpager.mode.DepartmentMode;
import com.pribefen.ybyuser.fragmentpager.mode.HospitalModel;
import com.pribefen.ybyuser.fragmentpager.mode.ServiceModel;
import com.pribefen.ybyuser.fragmentpager.mode.bigmodel.JiuYiLvSeTongDaoModel;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class GetHosSevListRunnable implements Runnable {
    private final GetCityAndDivisionAddHospitalServer server;

    GetHosSevListRunnable(GetCityAndDivisionAddHospitalServer getCityAndDivisionAddHospitalServer) {
        this.server = getCityAndDivisionAddHospitalServer;
    }

    @Override
    public void run() {
        String METHOD_NAME = "getHosSevList";
        String NAMESPACE = "http://jiankang.com/";
        String url = BaseServer.BASE_URL + "JKServiceSev.asmx?op=getHosSevList";
        SoapObject soapObject = null;
        HttpTransportSE transport = new HttpTransportSE(url);
        // soapobject 用来发起请求
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapObject = new SoapObject(NAMESPACE, METHOD_NAME);
        soapObject.addProperty("categoryId", server.categoryId);
        soapObject.addProperty("page", server.page);
        soapObject.addProperty("pageSize", server.pageSize);
        soapObject.addProperty("departId", server.departId);
        soapObject.addProperty("countryId", server.countryId);
        soapObject.addProperty("cityId", server.cityId);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(soapObject);
        // 0 is the default; 2 replaces it if the call throws, and a parsed reply replaces either
        // with the server's own RET_CODE.
        server.resObj.setRET_CODE(0);
        try {
            transport.call(NAMESPACE + METHOD_NAME, envelope);
        } catch (Exception e) {
            Log.e("GetCityAndDivisionAddHospitalServer", e.toString());
            server.resObj.setRET_CODE(2);
        }
        SoapPrimitive result = null;
        try {
            // If no response can be read, result stays null, parsing is skipped and handleResponse
            // sees 0 or 2.
            result = (SoapPrimitive) envelope.getResponse();
        } catch (Exception e) {
            Log.e("GetCityAndDivisionAddHospitalServer", e.toString());
        }
        if (result!= null) {
            try {
                JSONObject j = new JSONObject(result.toString());
                int mret = j.getInt("RET_CODE");
                server.resObj.setRET_CODE(mret);
                // A server code of 0 skips all parsing, so fblist keeps whatever it held before.
                if(mret!=0){
                    JiuYiLvSeTongDaoModel tempfblist = new JiuYiLvSeTongDaoModel();

                    ArrayList<ServiceModel> serverList=new ArrayList<ServiceModel>();
                    ArrayList<HospitalModel> tempHosList=new ArrayList<HospitalModel>();
                    ArrayList<CityModel> tempctyList=new ArrayList<CityModel>();
                    ArrayList<DepartmentMode> tempdptetList=new ArrayList<DepartmentMode>();

                    // With departId -1, the reply must carry defaultDepartId and a departs array.
                    // A missing key throws to the outer catch and turns the code into 0.
                    if(server.departId==-1){//取科室列表
                        int defaultDepartId=j.getInt("defaultDepartId");
                        server.resObj.setDefaultDepartId(defaultDepartId);

                        JSONArray departs=j.getJSONArray("departs");
                        int len=departs.length();
                        for(int i=0;i<len;i++){
                            JSONObject departsItem=departs.getJSONObject(i);
                            DepartmentMode temp=new DepartmentMode();
                            temp.setDepartName(departsItem.getString("departName"));
                            temp.setDepartNameId(departsItem.getInt("id"));
                            tempdptetList.add(temp);
                        }
                    }
                    // Errors in the city block are caught here instead of failing the whole reply.
                    // When cityId is -1 but defaultCityId or citys is missing, the countrys array
                    // is read into the same city list, provided countryId is also -1.
                    try {
                        if(server.cityId==-1){//取城市列表
                            int defaultCityId=j.getInt("defaultCityId");
                            server.resObj.setDefaultCityId(defaultCityId);

                            JSONArray citys=j.getJSONArray("citys");
                            int len=citys.length();
                            for(int i=0;i<len;i++){
                                JSONObject citysItem=citys.getJSONObject(i);
                                CityModel temp=new CityModel();
                                temp.setCityId(citysItem.getInt("cityId"));
                                // Records the position of the default city, not its id. For
                                // example, with city ids 5 and 8 and a defaultCityId of 8, the
                                // index becomes 1; with no match it keeps its previous value.
                                if(defaultCityId == citysItem.getInt("cityId")){
                                    server.resObj.setDefaultCityIndex(i);
                                }
                                temp.setCityName(citysItem.getString("cityName"));
                                tempctyList.add(temp);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Cities added before the exception stay in tempctyList, so countries are
                        // appended after them. Country ids and names are stored in the cityId and
                        // cityName fields.
                        if(server.countryId==-1){
                            JSONArray countrys=j.getJSONArray("countrys");
                            int len=countrys.length();
                            for(int i=0;i<len;i++){
                                JSONObject countrysItem=countrys.getJSONObject(i);
                                CityModel temp=new CityModel();
                                temp.setCityId(countrysItem.getInt("countryId"));
                                temp.setCityName(countrysItem.getString("countryName"));
                                tempctyList.add(temp);
                            }
                        }
                    }
                    // hosList is required whenever the server code is non-zero; without it, the
                    // catch below sets the code to 0.
                    JSONArray hosList=j.getJSONArray("hosList");
                    int len=hosList.length();
                    for(int i=0;i<len;i++){
                        JSONObject hosListItem=hosList.getJSONObject(i);
                        HospitalModel hosTemp=new HospitalModel();
                        hosTemp.setHosFeature(hosListItem.getString("hosFeature"));
                        // Icon paths are prefixed with Constant.serverIP and a slash to form the
                        // full address.
                        hosTemp.setHosIco(Constant.serverIP+"/"+hosListItem.getString("hosIco"));
                        hosTemp.setId(hosListItem.getInt("id"));
                        hosTemp.setHosName(hosListItem.getString("hosName"));

                        JSONArray serviceList=hosListItem.getJSONArray("serviceList");
                        // A fresh list for each hospital keeps each hospital's services separate.
                        serverList=new ArrayList<ServiceModel>();

                        int serviceListLen=serviceList.length();
                        for(int j1=0;j1<serviceListLen;j1++){
                            JSONObject serviceListItem=serviceList.getJSONObject(j1);
                            ServiceModel serTemp=new ServiceModel();
                            serTemp.setFuwu_id(serviceListItem.getInt("id"));
                            serTemp.setSevIco(Constant.serverIP+"/"+serviceListItem.getString("sevIco"));
                            serTemp.setSevName(serviceListItem.getString("sevName"));
                            // The int cast truncates prices to whole yuan, so 99.9 becomes ￥99元.
                            serTemp.setSevPriceNow("￥"+(int)serviceListItem.getDouble("sevPriceNow")+"元");
                            serTemp.setSevPriceOriginal("￥"+(int)serviceListItem.getDouble("sevPriceOriginal")+"元");
                            // Semicolons in the tips become line breaks, so "a;b" is shown on two
                            // lines.
                            serTemp.setSevTips1(serviceListItem.getString("sevTips1").replaceAll(";", "\n"));
                            serverList.add(serTemp);
                        }

                        hosTemp.setServerList(serverList);
                        tempHosList.add(hosTemp);
                    }

                    tempfblist.setCityList(tempctyList);
                    tempfblist.setDepartmentList(tempdptetList);
                    tempfblist.setHospitalList(tempHosList);
                    // At this point serverList holds the last hospital's service list, or an empty
                    // list when hosList is empty.
                    tempfblist.setServerList(serverList);


                    server.resObj.setFblist(tempfblist);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any parse error reports 0 even if the server sent a non-zero code. Values set
                // earlier in this run, such as the defaults, stay in resObj.
                server.resObj.setRET_CODE(0);
            }
        }

        // Sent on every path, so handleResponse runs once per excute with whatever resObj holds.
        server.handler.sendEmptyMessage(0);
    }
}
