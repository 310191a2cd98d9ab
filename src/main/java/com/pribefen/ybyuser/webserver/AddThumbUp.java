/*
 * Sends a thumbs-up request to a SOAP web service on a background thread and reports the outcome
 * on the main thread. The constructor stores the arguments, creates the result holder and a
 * main-looper handler, and then starts the request itself. The worker thread fills the shared
 * ResObj and posts an empty message. The handler passes that ResObj to the subclass's
 * handleResponse.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.MyApplication;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class AddThumbUp extends BaseServer {

    int number;

    private String docId;

    int type;

    private ResObj resObj;

    Handler handler;

    /**
     * The worker thread writes this result holder and the main-thread handler reads it.
     */
    public class ResObj

    {

        private int RET_CODE;

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

    }



    public AddThumbUp(int number, String docId, int type) {

        this.number = number;
        this.docId = docId;
        this.type = type;
        resObj = new ResObj();
        // Must exist before excute runs, because the worker thread posts to it when it finishes.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
        excute();
    }

    public abstract void handleResponse(ResObj res);


    public void excute() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SoapPrimitive resSoap = null;
                String url = BASE_URL + "WeiSev.asmx?op=AddThumbUp";
                HttpTransportSE ht = new HttpTransportSE(url);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                SoapObject request = new SoapObject("http://jiankang.com/",
                        "AddThumbUp");
                request.addProperty("uid", MyApplication.getUserId());
                // The count is sent as a string, so 5 becomes "5".
                request.addProperty("dataStr", number + "");
                request.addProperty("docId", docId);
                request.addProperty("type", type);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                try {
                    ht.call("http://jiankang.com/AddThumbUp", envelope);
                } catch (Exception e) {
                    Log.e("e", e.toString());
                }
                try {
                    resSoap = (SoapPrimitive) envelope.getResponse();
                } catch (Exception e) {
                    Log.e("e", e.toString());
                }
                // Result codes are 11 when no response came back and 12 when the response was not
                // JSON with an integer RET_CODE. Otherwise the server's own RET_CODE is kept.
                resObj.setRET_CODE(11);
                if (resSoap != null) {
                    try {
                        JSONObject json = new JSONObject(resSoap.toString());

                        int RET_CODE = json.getInt("RET_CODE");

                        resObj.setRET_CODE(RET_CODE);

                    } catch (Exception e) {
                        resObj.setRET_CODE(12);
                    }
                }


                // Reached whether or not the call succeeded, so handleResponse also runs on the
                // main thread after failures.
                handler.sendEmptyMessage(0);

            }
        });
        t.start();
    }

}
