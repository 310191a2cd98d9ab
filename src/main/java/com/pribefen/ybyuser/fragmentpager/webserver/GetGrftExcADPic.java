/*
 * Fetches a picture URL through a parameterless SOAP call and returns it on the main thread. On a
 * new thread, excute builds a SOAP 1.1 envelope for getGrftExcADPic2, records a status in resObj
 * and parses the JSON string the service returns. It then sends an empty message. The main-Looper
 * handler created in the constructor answers it by passing resObj to the subclass's
 * handleResponse.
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

public abstract class GetGrftExcADPic extends BaseServer {
    /**
     * RET_CODE is 0 by default, 2 if the SOAP call throws, and otherwise the value the server
     * returned. picUrl is set only when that value is non-zero.
     */
    public class ResObj {
        private int RET_CODE;
        String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }
    }

    private ResObj resObj;
    private Handler handler;
    public abstract void handleResponse(ResObj resObj);
    Context context;
    int style;
    int version;
    public GetGrftExcADPic(Context context) {
        resObj=new ResObj();
        handler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    public void excute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String METHOD_NAME = "getGrftExcADPic2";
                String NAMESPACE = "http://jiankang.com/";
                String url = BaseServer.BASE_URL + "OtherSev.asmx?op=getGrftExcADPic2";
                SoapObject soapObject = null;
                HttpTransportSE transport = new HttpTransportSE(url);
                // soapobject 用来发起请求
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                soapObject = new SoapObject(NAMESPACE, METHOD_NAME);

                // dotNet makes ksoap2 serialize the request in the form an ASP.NET web service
                // expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(soapObject);
                resObj.setRET_CODE(0);
                try {
                    transport.call(NAMESPACE + METHOD_NAME, envelope);
                } catch (Exception e) {
                    Log.e("GetGrftExcADPic", e.toString());
                    resObj.setRET_CODE(2);
                }
                // If no response can be read, result stays null and parsing is skipped.
                // handleResponse then sees the code left by the call, either 0 or 2.
                SoapPrimitive result = null;
                try {
                    result = (SoapPrimitive) envelope.getResponse();
                } catch (Exception e) {
                    Log.e("GetGrftExcADPic", e.toString());
                }
                if (result!= null) {
                    try {
                        JSONObject j = new JSONObject(result.toString());
                        int mret = j.getInt("RET_CODE");
                        resObj.setRET_CODE(mret);
                        // With code 0, picUrl is not read and keeps its previous value.
                        if (mret != 0) {
                            resObj.setPicUrl(j.getString("picUrl"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Malformed JSON or a missing picUrl is reported as 0, the same code as a
                        // server reply of 0.
                        resObj.setRET_CODE(0);
                    }
                }

                // Sent on every path, so each excute produces exactly one handleResponse call.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

}
