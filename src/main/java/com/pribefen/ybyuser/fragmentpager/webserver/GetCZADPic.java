/*
 * Gets the image URL for the top-up page banner and passes it to handleResponse on the main
 * thread. It takes no request parameters: excute starts a thread that makes the getCZADPic SOAP
 * call with an empty body. That thread stores RET_CODE and, on success, picUrl in a single reused
 * ResObj. It then posts an empty message to a main-looper Handler, which calls handleResponse.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.webserver.BaseServer;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 获取充值页面顶部广告URL
 */
public abstract class GetCZADPic extends BaseServer {

    Context context;

    public GetCZADPic(Context context) {

    }


    /**
     * Created in a field initializer, so it exists before the constructor body runs; it reads
     * resObj only when a message arrives, after the worker has written it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleResponse(resObj);
        }
    };


    public abstract void handleResponse(ResObj res);

    //响应参数
    private ResObj resObj = new ResObj();

    /**
     * picUrl is set only when RET_CODE is nonzero, so on failure it is null or holds the value
     * from an earlier call.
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

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

    }

    int version;
    int style;

    public void excute() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpTransportSE transport = new HttpTransportSE(BASE_URL + "OtherSev.asmx?op=getCZADPic");
                //SOAP 1.1 版本
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

                SoapObject rpc = new SoapObject("http://jiankang.com/", "getCZADPic");

                envelope.dotNet = true;
                envelope.setOutputSoapObject(rpc);

                // The default of 0 means failure if no reply is parsed; a thrown call changes it
                // to 2, and a parsed RET_CODE replaces either value.
                resObj.setRET_CODE(0);
                try {
                    transport.call("http://jiankang.com/getCZADPic", envelope);
                } catch (Exception e) {
                    Log.e("GetCZADPic", e.toString());
                    resObj.setRET_CODE(2);
                }

                //获取返回结果
                SoapPrimitive response = null;
                try {
                    response = (SoapPrimitive) envelope.getResponse();
                } catch (Exception e) {
                    Log.e("GetCZADPic", e.toString());
                }

                if (response != null) {
                    try {
                        final JSONObject json = new JSONObject(response.toString());
                        int RET_CODE = json.getInt("RET_CODE");
                        resObj.setRET_CODE(RET_CODE);
                        // Nonzero is success; a missing picUrl key throws, and the catch resets
                        // the code to 0.
                        if (RET_CODE != 0) {
                            resObj.setPicUrl(json.getString("picUrl"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        resObj.setRET_CODE(0);
                    }
                }
                //通知主线程
                handler.sendEmptyMessage(0);

            }
        });
        t.start();
    }


}
