/*
 * Fetches a page of services and the city list from a SOAP web service, then hands the parsed
 * result back on the main thread. The constructor stores the query values and builds a ResObj and
 * a Handler on the main looper. excute runs the SOAP call on a new thread, fills that ResObj from
 * the JSON string in the reply and posts an empty message. The handler then passes the ResObj to
 * the subclass's handleResponse. The ResObj and the otherServerArray field are written by the
 * worker thread and read on the main thread only after that message arrives.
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

/**
 * Subclasses supply handleResponse, and a call to excute ends by calling it on the main thread
 * once the worker has finished writing the result.
 */
public abstract class getOtherService extends BaseServer {
    /**
     * page, pageSize, categoryId, orgId and cityId are sent as the properties of the getService
     * request.
     */
    int page;
    int pageSize;
    int categoryId;
    int orgId;
    int cityId;
    Context context;
    private ResObj resObj;
    private Handler handler;
    int style;
    int version;
    /**
     * Working group of up to four services. Because it is a field, it outlives the loop and each
     * excute call, and a finished group is added to the result list by reference.
     */
    OtherServicesModel[]  otherServerArray;


    /**
     * Result holder shared by the worker thread and the handler. RET_CODE is 0 before a call and 2
     * if the transport call threw. Otherwise it is the server's own code, or 0 again if parsing
     * the reply failed.
     */
    public class ResObj {
        private int RET_CODE;
        ArrayList<CityModel> cityList;
        ArrayList<OtherServicesModel[]> serverList;
        int defaultCityId;
        /**
         * Position in cityList of the city whose cityId equals defaultCityId; if no city matches,
         * it keeps its earlier value, which is 0 on a new object.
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

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }
    }

    public getOtherService(Context context, int page, int pageSize, int categoryId, int orgId,int cityId) {
        this.page = page;
        this.pageSize = pageSize;
        this.categoryId = categoryId;
        this.orgId = orgId;
        this.cityId = cityId;

        this.context = context;
        // One ResObj serves every excute on this instance, so any field a later call does not
        // rewrite keeps its earlier value.
        resObj = new ResObj();
        // The handler is bound to the main looper, so handleResponse runs on the UI thread
        // whichever thread posts the message; the message content is ignored.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    abstract public void handleResponse(ResObj resObj);


    public void excute() {


        new Thread(new Runnable() {
            @Override
            public void run() {
                final String nameSpace = "http://soap.example/";
                final String methodName = "getService";
                // nameSpace + methodName doubles as the SOAP action passed to ht.call below.
                String url = BASE_URL + "JKServiceSev.asmx?op=getService";
                final HttpTransportSE ht = new HttpTransportSE(url);
                //传递的参数
                SoapObject so = new SoapObject(nameSpace, methodName);
                so.addProperty("page", page);
                so.addProperty("pageSize", pageSize);
                so.addProperty("categoryId", categoryId);
                so.addProperty("orgId", orgId);
                so.addProperty("cityId ", cityId);

                SoapSerializationEnvelope envolope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet makes ksoap2 serialize the request the way an ASP.NET .asmx service
                // expects.
                envolope.dotNet = true;
                envolope.setOutputSoapObject(so);

                // The code starts at 0 on each run. A transport call that throws turns it to 2,
                // and a readable reply then replaces it with the server's code.
                resObj.setRET_CODE(0);
                try {
                    ht.call(nameSpace + methodName, envolope);
                } catch (Exception e) {
                    Log.e("getOtherService", e.toString());
                    resObj.setRET_CODE(2);

                }

                // re stays null if the call failed or the reply is not a SoapPrimitive; parsing is
                // then skipped and RET_CODE keeps its value from above.
                SoapPrimitive re = null;
                try {
                    re = (SoapPrimitive) envolope.getResponse();
                } catch (Exception e) {
                    Log.e("getOtherService", e.toString());
                }
                if (re != null)
                    try {
                        // The reply body is a JSON string carrying RET_CODE and, for a nonzero
                        // code, a data object.
                        JSONObject sex = new JSONObject(re.toString());
                        int RE_CODE = sex.getInt("RET_CODE");
                        resObj.setRET_CODE(RE_CODE);
                        // Lists and defaults are read only for a nonzero code; with 0, the lists
                        // already in resObj stay as they were.
                        if (RE_CODE != 0) {
                            JSONObject dataObj = sex.getJSONObject("data");
                            ArrayList<CityModel> cityList = new ArrayList<CityModel>();
                            ArrayList<OtherServicesModel[]> serviceLists = new ArrayList<OtherServicesModel[]>();


                            JSONArray citysObj = dataObj.getJSONArray("citys");
                            int defaultCityId = dataObj.getInt("defaultCityId");
                            resObj.setDefaultCityId(defaultCityId);
                            for (int i = 0; i < citysObj.length(); i++) {
                                JSONObject cityItem = citysObj.getJSONObject(i);
                                CityModel city = new CityModel();
                                city.setCityId(cityItem.getInt("cityId"));
                                // If several cities share the default id, the last matching index
                                // wins.
                                if (defaultCityId == cityItem.getInt("cityId")) {
                                    resObj.setDefaultCityIndex(i);
                                }
                                city.setCityName(cityItem.getString("cityName"));
                                cityList.add(city);
                            }
                            // This is set before the service list is parsed, so a JSON error in
                            // sevList still leaves the new city list in resObj.
                            resObj.setCityList(cityList);
                            JSONArray sevList = dataObj.getJSONArray("sevList");
                            for (int i = 0; i < sevList.length(); i++) {

                                JSONObject sevItem = sevList.getJSONObject(i);
                                OtherServicesModel oneService = new OtherServicesModel();


                                oneService.setCitys(sevItem.getString("citys").split(";"));
                                oneService.setId(sevItem.getInt("id"));
                                oneService.setSevIco(sevItem.getString("sevIco"));
                                oneService.setSevIntroduction(sevItem.getString("sevIntroduction"));
                                oneService.setSevProIntroduction(sevItem.getString("sevProIntroduction"));


                                // Split on ';' and prefix the server address. For example,
                                // "a.jpg;b.jpg" gives serverIP + "/a.jpg" and serverIP + "/b.jpg",
                                // while an empty field gives one entry, serverIP + "/".
                                String sevIntroPicArray[] = sevItem.getString("sevIntroPic").split(";");
                                for (int j = 0; j < sevIntroPicArray.length; j++) {
                                    sevIntroPicArray[j] = Constant.serverIP + "/" + sevIntroPicArray[j];
                                }
                                oneService.setSevIntroPic(sevIntroPicArray);

                                oneService.setTopTxt(sevItem.getString("topTxt"));
                                oneService.setSevName(sevItem.getString("sevName"));
                                oneService.setSevOrgIntroduction(sevItem.getString("sevOrgIntroduction"));
                                // Builds the display string, so 12.5 becomes "￥12.5元". sevTel
                                // below is the phone text joined directly to the sevZhuanjie text.
                                oneService.setSevPriceNow("￥" + sevItem.getString("sevPriceNow")+"元");
                                oneService.setSevPriceOriginal(sevItem.getString("sevPriceOriginal"));
                                oneService.setSevTel(sevItem.getString("sevTel")+sevItem.getString("sevZhuanjie"));
                                oneService.setSevTime(sevItem.getString("sevTime"));




                                String sevTopPicArray[] = sevItem.getString("sevTopPic").split(";");
                                for (int j = 0; j < sevTopPicArray.length; j++) {
                                    sevTopPicArray[j] = Constant.serverIP + "/" + sevTopPicArray[j];

                                }
                                oneService.setSevTopPic(sevTopPicArray);

                                oneService.setSevZhuanjie(sevItem.getString("sevZhuanjie"));
                                oneService.setSevOrgName(sevItem.getString("sevOrgName"));



                                // group services into pages of four
                                switch (i % 4) {
                                    // Indexes 0, 4, 8 and so on start a new group, and from index
                                    // 4 onward the previous full group is added first (i > 2 holds
                                    // only for those starts). With six services, i=0 starts group
                                    // A and 1 to 3 fill it. i=4 adds A and starts B, then i=5
                                    // fills B[1] and, being last, adds B. The list ends up holding
                                    // A and B, with B[2] and B[3] null.
                                    case 0:
                                        if(i>2){
                                            serviceLists.add(otherServerArray);
                                        }
                                        otherServerArray = new OtherServicesModel[4];
                                        otherServerArray[0] = oneService;
                                        break;
                                    default:
                                        otherServerArray[ i % 4] = oneService;
                                        break;

                                }

                                // The last group is added here whether or not it is full; an empty
                                // sevList skips the loop and yields an empty list.
                                if(i==sevList.length()-1){
                                    serviceLists.add(otherServerArray);
                                }

                            }
                            resObj.setServerList(serviceLists);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse error sets the code back to 0, while fields already set on
                        // resObj keep their new values.
                        resObj.setRET_CODE(0);
                    }
                // Posting to the main-thread handler delivers resObj to handleResponse once the
                // worker is done writing it.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }


}
