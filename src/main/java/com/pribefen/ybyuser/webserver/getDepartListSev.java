package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.model.Depart;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 获取科室列表: the getDepartList SOAP call of the doctors' service. RET_CODE 1 gives the departs,
 * 0 the server's error, 11 no answer, 12 an answer that could not be read.
 */
public abstract class getDepartListSev extends BaseServer {
    ResObj resObj = new ResObj();
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleResponse(resObj);
        }
    };

    public abstract void handleResponse(ResObj resObj);

    public void excute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpTransportSE transport = new HttpTransportSE(BASE_URL + "JKDoctorIMSev.asmx?op=getDepartList");
                SoapSerializationEnvelope env = new SoapSerializationEnvelope(110);
                env.dotNet = true;
                env.setOutputSoapObject(new SoapObject("http://soap-ns-im.example/", "getDepartList"));
                resObj.setRET_CODE(11);
                try {
                    transport.call("http://soap-ns-im.example/getDepartList", env);
                    JSONObject json = new JSONObject(((SoapPrimitive) env.getResponse()).toString());
                    resObj.setRET_CODE(json.getInt("RET_CODE"));
                    if (resObj.getRET_CODE() == 1) {
                        JSONArray data = json.getJSONArray("data");
                        ArrayList<Depart> departs = new ArrayList<Depart>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject o = data.getJSONObject(i);
                            Depart depart = new Depart();
                            depart.setId(o.getInt("id"));
                            depart.setName(o.getString("name"));
                            depart.setDepartName(o.getString("departName"));
                            depart.setIcon(o.optString("icon"));
                            departs.add(depart);
                        }
                        resObj.setDeparts(departs);
                    } else if (resObj.getRET_CODE() == 0) {
                        resObj.setError(json.getString("error"));
                    }
                } catch (Exception e) {
                    Log.e("getDepartListSev", e.toString());
                    if (env.bodyIn != null) {
                        resObj.setRET_CODE(12);
                    }
                }
                handler.sendEmptyMessage(0);
                handlerMes.sendEmptyMessage(resObj.getRET_CODE());
            }
        }).start();
    }

    public class ResObj {
        private int RET_CODE;
        private String error;
        private ArrayList<Depart> departs;

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public ArrayList<Depart> getDeparts() {
            return departs;
        }

        public void setDeparts(ArrayList<Depart> departs) {
            this.departs = departs;
        }
    }
}
