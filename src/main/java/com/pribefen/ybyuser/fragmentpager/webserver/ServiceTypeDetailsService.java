/*
 * Fetches the service categories for an app from the getSevCategory SOAP operation on a worker
 * thread and reports the outcome on the main thread through handleResponse. The reply is a JSON
 * string whose RET_CODE is copied into resObj. When that code is nonzero, each row of its data
 * array becomes a FuWuMode after a fixed back entry. If rows arrived, the returned version is
 * written to the "functionBox" preferences and the raw array is handed to FuWuModeSV.addAll. The
 * version field is overwritten by each parsed reply, so the next excute on this instance asks with
 * the newer version.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

/**
 * 服务类别
 */
public abstract class ServiceTypeDetailsService extends BaseServer {
    int appId;
    /**
     * Sent as categoryVersion and replaced by the server's version once a reply parses.
     */
    int version;
    int Version;
    int style;
    Context context;

    private ResObj resObj;
    private Handler handler;

    public ServiceTypeDetailsService(Context context, int appId, int version) {
        this.appId = appId;
        this.version = version;
        this.context = context;
        resObj = new ResObj();
        // Any message posted here hands the shared resObj to handleResponse on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    /**
     * Called once per excute on the main thread. fblist stays null unless this instance has parsed
     * a reply with a nonzero RET_CODE.
     */
    public abstract void handleResponse(ResObj resObj2);

    public void excute() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpTransportSE ht = new HttpTransportSE(BASE_URL + "JKServiceSev.asmx?op=getSevCategory");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                SoapObject request = new SoapObject("http://jiankang.com/", "getSevCategory");
                request.addProperty("appId", appId);
                request.addProperty("categoryVersion", version);
                // With dotNet set, ksoap2 encodes the request in the form ASP.NET services read.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                // Default result is 0. A failed call changes it to 2, and a parsed reply
                // overwrites it with the server's own code.
                resObj.setRET_CODE(0);
                try {
                    ht.call("http://jiankang.com/getSevCategory", envelope);
                } catch (Exception e) {
                    Log.e("ServiceDetailsService", e.toString());
                    resObj.setRET_CODE(2);
                }
                SoapPrimitive result = null;
                try {
                    // A missing or non-primitive reply leaves result null, so nothing is parsed
                    // and the code from the call step stands.
                    result = (SoapPrimitive) envelope.getResponse();
                } catch (Exception e) {
                    Log.e("ServiceDetailsService", e.toString());
                }
                if (result != null) {
                    try {
                        JSONObject jo = new JSONObject(result.toString());
                        int RET_CODE = jo.getInt("RET_CODE");
                        version = jo.getInt("version");
                        resObj.setRET_CODE(RET_CODE);
                        // A nonzero code means the reply carries a data array.
                        if (RET_CODE != 0) {
                            JSONArray ja = jo.getJSONArray("data");

                            ArrayList<FuWuMode> fblist = new ArrayList<FuWuMode>();
                            // The back entry with id -1 and sort -1 is always first. For example,
                            // three rows give a list of four.
                            FuWuMode fm = new FuWuMode();
                            fm.setCateName("返回上一页");
                            fm.setFuwu_id(-1);
                            fm.setSort(-1);
                            fblist.add(fm);

                            for (int h = 0; h < ja.length(); h++) {
                                JSONObject jo2 = ja.getJSONObject(h);

                                fm = new FuWuMode();

                                fm.setCateName(jo2.getString("cateName"));
                                fm.setFuwu_id(jo2.getInt("id"));
                                fm.setFeature(jo2.getString("feature"));
                                // A pic of "img/a.png" turns into Constant.serverIP +
                                // "/img/a.png".
                                fm.setPic(Constant.serverIP + "/" + jo2.getString("pic"));

                                String tips = jo2.getString("tips");
                                // Semicolons separate tips, so "a;b" is stored as two lines.
                                tips = tips.replaceAll(";", "\n");

                                fm.setTips(tips);

                                fblist.add(fm);
                            }
                            resObj.setFblist(fblist);
                            // Only a non-empty array updates the stored version and the cache.
                            if (ja.length() > 0) {
                                // 记录当前获取到的版本号
                                SharedPreferences sp = context.getSharedPreferences("functionBox",
                                        Context.MODE_PRIVATE);
                                Editor editor = sp.edit();
                                // commit writes synchronously on this worker thread before the
                                // rows are cached.
                                editor.putInt("categoryVersion", version).commit();
                                FuWuModeSV.addAll(ja);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure here, including from the cache, resets the code to 0, even
                        // if fblist was already stored.
                        resObj.setRET_CODE(0);
                    }
                }
                // 回调方法
                handler.sendEmptyMessage(0);
            }
        }).start();

    }

    /**
     * Holds the code and category list from the latest request; both start unset and are replaced
     * by each run of excute that reaches them.
     */
    public class ResObj {
        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

        private int RET_CODE;
        ArrayList<FuWuMode> fblist;

        public ArrayList<FuWuMode> getFblist() {
            return fblist;
        }

        public void setFblist(ArrayList<FuWuMode> fblist) {
            this.fblist = fblist;
        }

    }


}
