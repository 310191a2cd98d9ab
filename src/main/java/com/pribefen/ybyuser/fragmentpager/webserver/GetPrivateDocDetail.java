/*
 * Requests the details of one service entry for a user over SOAP on a background thread and
 * delivers the result on the main thread. The constructor stores uid and sevId and sets up one
 * ResObj plus a main-looper Handler. excute() sends both ids and turns the data object of the JSON
 * reply into a PrivateDoctorModel inside that ResObj. It then posts an empty message, so the
 * Handler hands the same ResObj to the subclass's handleResponse.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.fragmentpager.mode.OtherServicesModel;
import com.pribefen.ybyuser.fragmentpager.mode.PrivateDoctorModel;
import com.pribefen.ybyuser.webserver.BaseServer;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class GetPrivateDocDetail extends BaseServer{
    int uid;
    int sevId;
    int version;
    int style;
    Context context;
    private ResObj resObj;
    private Handler handler;
    OtherServicesModel otherServerArray[];
    public GetPrivateDocDetail(Context context, int uid, int sevId) {
        this.uid= uid;
        this.sevId = sevId;
        this.context=context;
        resObj=new ResObj();
        // Main-looper Handler: any message makes it call handleResponse on the UI thread with the
        // shared resObj.
        handler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }
    /**
     * Non-blocking; each call starts a fresh thread, and all threads share resObj, so a model from
     * an earlier run remains when a later run fails before setPrivateDoctorModel.
     */
    public void excute(){
        new Thread(new Runnable() {

            @Override
            public void run() {
                String url = BASE_URL +"JKServiceSev.asmx?op=getPrivateDocDetail";
                HttpTransportSE transport = new HttpTransportSE(url);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                String methodName = "getPrivateDocDetail";
                String namespace = "http://service.example/";
                SoapObject object = new SoapObject(namespace, methodName);
                object.addProperty("uid", uid);
                object.addProperty("sevId", sevId);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(object);
                // Reset to 0 for this run; a failed transport call changes it to 2, and a parsed
                // reply replaces it with the server's code.
                resObj.setRET_CODE(0);
                try {
                    transport.call(namespace+methodName, envelope);
                } catch (Exception e) {
                    Log.e("getOtherService", e.toString());
                    resObj.setRET_CODE(2);
                }
                SoapPrimitive object2 = null;
                try {
                    // A missing or non-primitive reply is only logged; object2 stays null and no
                    // parsing happens.
                    object2 = (SoapPrimitive) envelope.getResponse();
                } catch (Exception e) {
                    Log.e("getOtherService", e.toString());
                }
                if (object2 != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(object2.toString());
                        int retCode = jsonObject.getInt("RET_CODE");
                        resObj.setRET_CODE(retCode);
                        // Only a non-zero server code leads to reading data; with 0 the stored
                        // model is left untouched.
                        if (retCode != 0) {
                            JSONObject dataObject=jsonObject.getJSONObject("data");
                            PrivateDoctorModel privateDoctorModel=new PrivateDoctorModel();
                            privateDoctorModel.setDoc_depart(dataObject.getString("doc_depart"));
                            privateDoctorModel.setDoc_feature(dataObject.getString("doc_feature"));
                            privateDoctorModel.setDoc_goodat(dataObject.getString("doc_goodat"));
                            privateDoctorModel.setDoc_hosName(dataObject.getString("doc_hosName"));
                            // The icon path from the reply is joined to Constant.serverIP with a
                            // slash, e.g. "ico/1.png" becomes serverIP + "/ico/1.png".
                            privateDoctorModel.setDoc_ico(Constant.serverIP + "/" + dataObject.getString("doc_ico"));
                            privateDoctorModel.setDoc_name(dataObject.getString("doc_name"));
                            privateDoctorModel.setDoc_profession(dataObject.getString("doc_profession"));
                            privateDoctorModel.setDoc_successCase(dataObject.getString("doc_successCase"));
                            privateDoctorModel.setDoc_title(dataObject.getString("doc_title"));
                            privateDoctorModel.setOrgIntroduction(dataObject.getString("orgIntroduction"));
                            privateDoctorModel.setOrgName(dataObject.getString("orgName"));
                            privateDoctorModel.setSevId(dataObject.getInt("sevId"));
                            // Type is always 2 for models built here; it is not read from the
                            // reply.
                            privateDoctorModel.setType(2);
                            privateDoctorModel.setSevPriceNow(dataObject.getString("sevPriceNow"));
                            privateDoctorModel.setSevIntroduction(dataObject.getString("sevIntroduction"));
                            privateDoctorModel.setSevProIntroduction(dataObject.getString("sevProIntroduction"));
                            privateDoctorModel.setWeiXinPayUrl(dataObject.getString("weiXinPayUrl"));
                            // sevPriceNow is read a second time as a number. The org.json
                            // getDouble converts numeric text, so "99.5" gives 99.5, but
                            // non-numeric text throws, sends the run to the catch and stores no
                            // model.
                            privateDoctorModel.setPriceNow(dataObject.getDouble("sevPriceNow"));
                            // Stored only after every field was read, so any missing key leaves
                            // the previous model in place.
                            resObj.setPrivateDoctorModel(privateDoctorModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse error downgrades the run to code 0, even after the server code
                        // was stored.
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
     * Called on the main thread with the shared ResObj once a run ends.
     */
    public abstract void handleResponse(ResObj resObj);
    /**
     * Inner class holding a run's status code and the parsed model.
     */
    public class ResObj{
        private int RET_CODE;
        PrivateDoctorModel privateDoctorModel;
        public PrivateDoctorModel getPrivateDoctorModel() {
            return privateDoctorModel;
        }

        public void setPrivateDoctorModel(PrivateDoctorModel privateDoctorModel) {
            this.privateDoctorModel = privateDoctorModel;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }
    }
}
