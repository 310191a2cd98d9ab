/*
 * Fetches the service category list from a SOAP web service on a background thread and hands the
 * outcome to the main thread. The constructor prepares one ResObj and a main-looper Handler.
 * excute() starts a worker that sends appId and the known category version, fills that ResObj from
 * the JSON string in the reply, and may save the new version and raw data locally. It then posts
 * one empty message, so the Handler calls the subclass's handleResponse with the same ResObj.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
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

public abstract class GetHospitalAndService extends BaseServer {
    int appId;
    /**
     * Sent as categoryVersion, then overwritten by the version in each parsed reply, so a later
     * excute() on the same object sends the newer value.
     */
    int version;
    int style;
    int Version;
    Context context;
    private ResObj resObj;
    private Handler handler;
    public GetHospitalAndService(Context context,int appId,int version) {
        this.appId=appId;
        this.version=version;
        this.context=context;
        resObj=new ResObj();
        // Bound to the main looper, so handleResponse runs on the UI thread whichever thread built
        // this object; any message, whatever its what value, triggers the callback with the shared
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
     * Returns at once; each call starts a new thread. All runs write into the one resObj from the
     * constructor, so fields from an earlier run, such as fblist, stay unless this run replaces
     * them.
     */
    public void excute(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = BASE_URL +"JKServiceSev.asmx?op=getSevCategory";
                HttpTransportSE transport = new HttpTransportSE(url);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                String methodName = "getSevCategory";
                String namespace = "http://service.example/";
                SoapObject object = new SoapObject(namespace, methodName);
                object.addProperty("appId", appId);
                object.addProperty("categoryVersion", version);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(object);
                // RET_CODE starts at 0 on each run; a thrown transport call sets 2, and a parsed
                // reply replaces it with the server's own code.
                resObj.setRET_CODE(0);
                try {
                    transport.call(namespace+methodName, envelope);
                } catch (Exception e) {
                    Log.e("GetHospitalAndService", e.toString());
                    resObj.setRET_CODE(2);
                }
                SoapPrimitive object2 = null;
                try {
                    // A missing reply, or one that is not a SoapPrimitive, is only logged; object2
                    // stays null, parsing is skipped and RET_CODE keeps the 0 or 2 set above.
                    object2 = (SoapPrimitive) envelope.getResponse();
                } catch (Exception e) {
                    Log.e("GetHospitalAndService", e.toString());
                }
                if (object2 != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(object2.toString());
                        int retCode = jsonObject.getInt("RET_CODE");
                        // The field is updated here, before the data is read, so it holds the new
                        // version even if a later step throws.
                        version=jsonObject.getInt("version");
                        resObj.setRET_CODE(retCode);
                        // Only a non-zero server code leads to reading the data array; a zero code
                        // leaves fblist as it was.
                        if (retCode != 0) {
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            ArrayList<FuWuMode> fblist=new ArrayList<FuWuMode>();
                            FuWuMode hospitalMode=new FuWuMode();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject object1 = dataArray.getJSONObject(i);
                                FuWuMode fuWuMode = new FuWuMode();
                                fuWuMode.setCateName(object1.getString("cateName"));
                                fuWuMode.setFuwu_id(object1.getInt("id"));
                                fuWuMode.setFeature(object1.getString("feature"));
                                // The relative picture path is joined to Constant.serverIP, e.g.
                                // pic "img/a.png" becomes serverIP + "/img/a.png".
                                fuWuMode.setPic(Constant.serverIP + "/" + object1.getString("pic"));
                                // Semicolons in tips become line breaks, so "a;b" turns into two
                                // lines.
                                fuWuMode.setTips(object1.getString("tips").replaceAll(";", "\n"));
                                fblist.add(fuWuMode);
                            }
                            // Set only after every element parsed, so a failure inside the loop
                            // keeps the previous fblist; an empty data array still sets an empty
                            // list.
                            resObj.setFblist(fblist);
                            // The version is saved and the raw array passed on only when there is
                            // at least one category, so an empty reply does not advance the stored
                            // categoryVersion.
                            if(dataArray.length()>0){
                                context.getSharedPreferences("functionBox", context.MODE_PRIVATE).edit().putInt("categoryVersion", version).commit();
                                FuWuModeSV.addAll(dataArray);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any JSON error turns the whole run into code 0, even after the server
                        // code was stored.
                        resObj.setRET_CODE(0);
                    }
                }
                // Reached after success and after each caught failure, so every excute() ends in
                // one handleResponse call.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }
    /**
     * Runs on the main thread with the shared ResObj after each run.
     */
    public abstract void handleResponse(ResObj resObj);
    /**
     * Inner class holding a run's result: the status code and the parsed categories.
     */
    public class ResObj{
        private int RET_CODE;
        ArrayList<FuWuMode> fblist;

        public ArrayList<FuWuMode> getFblist() {
            return fblist;
        }

        public void setFblist(ArrayList<FuWuMode> fblist) {
            this.fblist = fblist;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }
    }
}
