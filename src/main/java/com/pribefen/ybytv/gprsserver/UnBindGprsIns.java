/*
 * Sends an unBind SOAP request for one device SIM number on a background thread and reports the
 * outcome through the abstract handleResponse callback. The constructor stores the SIM number and
 * creates the ResObj result object. excute() builds a SOAP 1.1 envelope, calls the service, reads
 * the reply as a JSON string and writes its RET_CODE into that ResObj. Subclasses supply
 * handleResponse to act on the result.
 */
package com.pribefen.ybytv.gprsserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.model.GprsIns;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解绑GPRS设备
 */
public abstract class UnBindGprsIns extends BaseServer {

    Context context;
    int version;
    String devNo;

    public UnBindGprsIns(Context context, String devNo) {
        this.context = context;
        this.devNo = devNo;
        resObj = new ResObj();
        // Bound to the main looper, so a message sent to it would deliver resObj to handleResponse
        // on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    /**
     * Created once per instance and reused, so each excute() call overwrites the same RET_CODE.
     */
    private ResObj resObj;
    private Handler handler;

    public void excute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String str = "http://www.service.example/webservice/GPRSDeviceSev.asmx?op=get";
                HttpTransportSE ht = new HttpTransportSE(str);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                SoapObject soapObject = new SoapObject("http://www.service.example/", "unBind");

                soapObject.addProperty("devSIM", devNo);//设备SIM号码

                // Tells ksoap2 to use the .NET encoding conventions that the .asmx endpoint
                // expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(soapObject);
                // Transport and parse errors are only logged, and the thread goes on, so the
                // callback still fires.
                try {
                    ht.call("http://www.service.example/unBind", envelope);
                } catch (IOException e1) {
                    Log.e("GetGprsIns", e1.toString());
                } catch (XmlPullParserException e1) {
                    Log.e("GetGprsIns", e1.toString());
                } catch (Exception e1) {
                    Log.e("GetGprsIns", e1.toString());
                }
                SoapPrimitive so = null;
                try {
                    so = (SoapPrimitive) envelope.getResponse();
                } catch (Exception e) {
                    Log.e("GetGprsIns", e.toString());
                }
                // 0 is the default result. It stays when there is no response, when the response
                // is not a primitive, or when the JSON has no integer RET_CODE. A reply of
                // {"RET_CODE":1} sets it to 1.
                resObj.setRET_CODE(0);
                if (so != null) {
                    String jsonStr = so.toString();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(jsonStr);
                        int resUnbindCode = jsonObject.getInt("RET_CODE");
                        resObj.setRET_CODE(resUnbindCode);


                    } catch (Exception e) {
                        e.printStackTrace();
                        resObj.setRET_CODE(0);
                    }

                }


                // Runs on the worker thread, so implementations must switch to the UI thread
                // before touching views.
                handleResponse(resObj);
            }
        }).start();


    }


    public abstract void handleResponse(ResObj o);

    public class ResObj {

        private int RET_CODE;
        ArrayList<GprsIns> list = new ArrayList<GprsIns>();

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

        public ArrayList<GprsIns> getList() {
            return list;
        }

        public void setList(ArrayList<GprsIns> list) {
            this.list = list;
        }

    }

}
