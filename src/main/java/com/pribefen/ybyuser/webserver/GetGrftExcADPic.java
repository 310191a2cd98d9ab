/*
 * Fetches an image URL from the getGrftExcADPic2 SOAP operation on a background thread and passes
 * the result to the subclass's handleResponse on the main thread. excute starts the worker, which
 * fills the single resObj and then posts an empty message to handler, whose handleMessage hands
 * resObj on. resObj lives as long as this object, so a picUrl from an earlier call is kept when a
 * later call sets none.
 */
package com.pribefen.ybyuser.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class GetGrftExcADPic extends BaseServer {

    Context context;
    int version;
    int style;

    private ResObj resObj = new ResObj();
    /**
     * Bound to the main Looper when the object is built, so handleResponse runs on the UI thread
     * whichever thread posts the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleResponse(resObj);
        }
    };

    public GetGrftExcADPic(Context context) {
        this.context = context;
    }
    public class ResObj {
        String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        private int RET_CODE;

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }
    }

    public abstract void handleResponse(ResObj obj);

    public void excute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpTransportSE ht = new HttpTransportSE(BaseServer.BASE_URL + "OtherSev.asmx?op=getGrftExcADPic2");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                SoapObject request = new SoapObject("http://jiankang.com/", "getGrftExcADPic2");
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // RET_CODE starts at 0 and becomes 2 if the transport call throws; when no
                // response can then be read, sp stays null and 2 is what reaches handleResponse.
                resObj.setRET_CODE(0);
                try {
                    ht.call("http://jiankang.com/getGrftExcADPic2", envelope);
                } catch (Exception e) {
                    Log.e("GetGrftExcADPic", e.toString());
                    resObj.setRET_CODE(2);
                }
                SoapPrimitive sp = null;
                try {
                    sp = (SoapPrimitive) envelope.getResponse();
                } catch (Exception e) {
                    Log.e("GetGrftExcADPic", e.toString());
                }
                if (sp != null) {
                    try {
                        JSONObject obj = new JSONObject(sp.toString());
                        int rec_code = obj.getInt("RET_CODE");
                        resObj.setRET_CODE(rec_code);
                        // Any nonzero server code, not only 1, makes picUrl required; a missing
                        // key throws and the catch below resets RET_CODE to 0.
                        if (rec_code != 0) {
                            String picUrl = obj.getString("picUrl");
                            resObj.setPicUrl(picUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        resObj.setRET_CODE(0);
                    }
                }
                // Reached after all three try blocks, failures included, so one callback follows
                // each excute.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }
}
