package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 获取医生发给用户的提示语: the ToMsg SOAP call of the doctors' service, asking for the doctor's
 * words to the user since lasttime. RET_CODE 1 gives the texts and the time to ask from next;
 * 11 no answer, 12 an answer that could not be read.
 */
public abstract class ToMsg extends BaseServer {
    String docId;
    String uid;
    String type;
    String lasttime;
    ResObj resObj = new ResObj();
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleResponse(resObj);
        }
    };

    public ToMsg(String docId, String uid, String type, String lasttime) {
        this.docId = docId;
        this.uid = uid;
        this.type = type;
        this.lasttime = lasttime;
    }

    public abstract void handleResponse(ResObj resObj);

    public void excute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpTransportSE transport = new HttpTransportSE(BASE_URL + "JKDoctorIMSev.asmx?op=ToMsg");
                SoapSerializationEnvelope env = new SoapSerializationEnvelope(110);
                SoapObject rpc = new SoapObject("http://jiankang.cn/", "ToMsg");
                rpc.addProperty("docId", docId);
                rpc.addProperty("uid", uid);
                rpc.addProperty("type", type);
                rpc.addProperty("lasttime", lasttime);
                env.dotNet = true;
                env.setOutputSoapObject(rpc);
                resObj.setRET_CODE(11);
                try {
                    transport.call("http://jiankang.cn/ToMsg", env);
                    JSONObject json = new JSONObject(((SoapPrimitive) env.getResponse()).toString());
                    resObj.setRET_CODE(json.getInt("RET_CODE"));
                    if (resObj.getRET_CODE() == 1) {
                        JSONArray data = json.getJSONArray("data");
                        List<String> strList = new ArrayList<String>();
                        for (int i = 0; i < data.length(); i++) {
                            strList.add(data.getJSONObject(i).getString("msg"));
                        }
                        resObj.setStrList(strList);
                        resObj.setLasttime(json.optString("lasttime", null));
                    }
                } catch (Exception e) {
                    Log.e("ToMsg", e.toString());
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
        private List<String> strList;
        private String lasttime;

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public List<String> getStrList() {
            return strList;
        }

        public void setStrList(List<String> strList) {
            this.strList = strList;
        }

        public String getLasttime() {
            return lasttime;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }
    }
}
