/*
 * Requests a sign string for the given user id from a SOAP service on a background thread and
 * passes the result to the main thread. The constructor keeps uid and sets up one ResObj plus a
 * main-looper Handler. excute() sends uid and, when the server code is non-zero, copies sign from
 * the JSON reply into that ResObj. It then posts an empty message, so the Handler calls the
 * subclass's handleResponse with it.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.webserver.BaseServer;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class GetUserSign  extends BaseServer {
    int uid;
    int version;
    int style;
    Context context;
    private ResObj resObj;
    private Handler handler;
    public GetUserSign(Context context,int uid) {
        this.uid=uid;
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
     * Returns at once; each call runs on a new thread, and all runs share resObj, so a sign from
     * an earlier run stays when a later run fails.
     */
    public void excute(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = BASE_URL +"TencentIMSev.asmx?op=getUserSign";
                HttpTransportSE transport = new HttpTransportSE(url);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                String methodName = "getUserSign";
                String namespace = "http://im-service.example/";
                SoapObject object = new SoapObject(namespace, methodName);
                object.addProperty("uid", uid);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(object);
                // RET_CODE starts at 0; a failed transport call sets 2, and a parsed reply
                // replaces it with the server's code.
                resObj.setRET_CODE(0);
                try {
                    transport.call(namespace+methodName, envelope);
                } catch (Exception e) {
                    Log.e("CreateCZ", e.toString());
                    resObj.setRET_CODE(2);
                }
                SoapPrimitive object2 = null;
                try {
                    object2 = (SoapPrimitive) envelope.getResponse();
                } catch (Exception e) {
                    Log.e("CreateCZ", e.toString());
                }
                if (object2 != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(object2.toString());
                        int retCode = jsonObject.getInt("RET_CODE");
                        resObj.setRET_CODE(retCode);
                        // The sign is read only for a non-zero server code; with 0 the previous
                        // sign is kept.
                        if (retCode != 0) {
                             String sign=jsonObject.getString("sign");
                             resObj.setSign(sign);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A JSON error, such as a missing sign key, downgrades the run to code 0.
                        resObj.setRET_CODE(0);
                    }
                }
                // Reached after success and after each caught failure, so each excute() ends in
                // one callback.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    public abstract void handleResponse(ResObj resObj);
    public class ResObj{
        private int RET_CODE;
        String sign;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }
    }
}
