/*
 * Fetches the detail of one service, identified by uid and sevId, from a SOAP web service and
 * hands it to the subclass on the main thread. The constructor stores both ids and builds a ResObj
 * and a Handler on the main looper. excute performs the call on a new thread, parses the JSON
 * reply into one OtherServicesModel inside that ResObj, and posts an empty message. The handler
 * then calls handleResponse with that ResObj.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.OtherServicesModel;
import com.pribefen.ybyuser.webserver.BaseServer;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class getOtherServiceDetail extends BaseServer {
    int uid;
    int sevId;
    Context context;
    private ResObj resObj;
    private Handler handler;
    int style;
    int version;
    OtherServicesModel[]  otherServerArray;


    /**
     * RET_CODE goes through these steps: 0 at the start, 2 after a failed call, the server's code
     * once a reply is read, and 0 after a parse error. otherServicesModel is set only for a
     * nonzero code.
     */
    public class ResObj {
        private int RET_CODE;
        OtherServicesModel otherServicesModel;

        public OtherServicesModel getOtherServicesModel() {
            return otherServicesModel;
        }

        public void setOtherServicesModel(OtherServicesModel otherServicesModel) {
            this.otherServicesModel = otherServicesModel;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }
    }

    public getOtherServiceDetail(Context context, int uid, int sevId) {
        this.uid = uid;
        this.sevId = sevId;

        this.context = context;
        // The same ResObj is reused by every excute on this instance, so a failed later call
        // leaves the previous model in place.
        resObj = new ResObj();
        // The handler is bound to the main looper, so handleResponse runs on the UI thread; the
        // message content is ignored.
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
                final String methodName = "getServiceDetail";
                String url = BASE_URL + "JKServiceSev.asmx?op=getServiceDetail";
                final HttpTransportSE ht = new HttpTransportSE(url);
                //传递的参数
                SoapObject so = new SoapObject(nameSpace, methodName);
                // Both ids go out as properties of getServiceDetail, with nameSpace + methodName
                // as the SOAP action.
                so.addProperty("uid", uid);
                so.addProperty("sevId", sevId);

                SoapSerializationEnvelope envolope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envolope.dotNet = true;
                envolope.setOutputSoapObject(so);

                resObj.setRET_CODE(0);
                try {
                    ht.call(nameSpace + methodName, envolope);
                } catch (Exception e) {
                    Log.e("getOtherService", e.toString());
                    resObj.setRET_CODE(2);

                }

                // re stays null when the call failed or the reply is not a SoapPrimitive. Nothing
                // is then parsed and RET_CODE stays as set above.
                SoapPrimitive re = null;
                try {
                    re = (SoapPrimitive) envolope.getResponse();
                } catch (Exception e) {
                    Log.e("getOtherService", e.toString());
                }
                if (re != null)
                    try {
                        JSONObject sex = new JSONObject(re.toString());
                        int RE_CODE = sex.getInt("RET_CODE");
                        resObj.setRET_CODE(RE_CODE);
                        if (RE_CODE != 0) {
                            // For a nonzero code, the data object holds the fields of a single
                            // service.
                            JSONObject sevItem = sex.getJSONObject("data");
                            OtherServicesModel oneService = new OtherServicesModel();


                            oneService.setCitys(sevItem.getString("citys").split(";"));
                            oneService.setId(sevItem.getInt("id"));
                            oneService.setSevIco(sevItem.getString("sevIco"));
                            oneService.setSevIntroduction(sevItem.getString("sevIntroduction"));
                            oneService.setSevProIntroduction(sevItem.getString("sevProIntroduction"));
                            oneService.setWeiXinPayUrl(sevItem.getString("weiXinPayUrl"));
                            // sevPriceNow is read twice: as a number here, and as text for the
                            // display string "￥" + value + "元" below, so 30 gives "￥30元". A value
                            // that is not numeric makes getDouble throw, which ends in RET_CODE 0.
                            oneService.setPriceNow(sevItem.getDouble("sevPriceNow"));
                            // Each model built here gets type 2.
                            oneService.setType(2);


                            // Picture fields are ';'-separated paths, each prefixed with serverIP
                            // + "/", so "x.png;y.png" becomes serverIP + "/x.png" and serverIP +
                            // "/y.png".
                            String sevIntroPicArray[] = sevItem.getString("sevIntroPic").split(";");
                            for (int j = 0; j < sevIntroPicArray.length; j++) {
                                sevIntroPicArray[j] = Constant.serverIP + "/" + sevIntroPicArray[j];
                            }
                            oneService.setSevIntroPic(sevIntroPicArray);

                            oneService.setTopTxt(sevItem.getString("topTxt"));
                            oneService.setSevName(sevItem.getString("sevName"));
                            oneService.setSevOrgIntroduction(sevItem.getString("sevOrgIntroduction"));
                            oneService.setSevPriceNow("￥" + sevItem.getString("sevPriceNow") + "元");
                            oneService.setSevPriceOriginal(sevItem.getString("sevPriceOriginal"));
                            oneService.setSevTel(sevItem.getString("sevTel") + sevItem.getString("sevZhuanjie"));
                            oneService.setSevTime(sevItem.getString("sevTime"));


                            String sevTopPicArray[] = sevItem.getString("sevTopPic").split(";");
                            for (int j = 0; j < sevTopPicArray.length; j++) {
                                sevTopPicArray[j] = Constant.serverIP + "/" + sevTopPicArray[j];

                            }
                            oneService.setSevTopPic(sevTopPicArray);

                            oneService.setSevZhuanjie(sevItem.getString("sevZhuanjie"));
                            oneService.setSevOrgName(sevItem.getString("sevOrgName"));

                            // The model is stored only after every field has parsed, so any
                            // exception above leaves otherServicesModel unchanged.
                            resObj.setOtherServicesModel(oneService);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse error resets the code to 0, even after the server's code was
                        // stored above.
                        resObj.setRET_CODE(0);
                    }
                // Posting the empty message delivers resObj to handleResponse on the main thread
                // after parsing ends.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }


}
