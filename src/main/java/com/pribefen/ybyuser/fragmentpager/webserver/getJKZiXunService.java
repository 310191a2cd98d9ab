/*
 * Fetches one record from the getJKZiXun SOAP method, which takes no request arguments, and
 * exposes its picture URLs and service id to a subclass on the main thread. excute builds and
 * sends the request on a new thread. It parses the JSON string that comes back as a SOAP primitive
 * into the shared ResObj. It then posts an empty message so the main-looper Handler calls
 * handleResponse. The flow follows SingleFuwuDwtailsService with a different payload.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.webserver.BaseServer;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class getJKZiXunService extends BaseServer {

    
    int style;
    int version;
    Context context;

    public getJKZiXunService(Context context) {
        super();
        this.context =  context;
        this.resObj = new ResObj();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    public void excute() {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                String url = BASE_URL + "JKServiceSev.asmx?op=getJKZiXun";

                HttpTransportSE transport = new HttpTransportSE(url);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);

                // The request has no properties, so only the method name and the namespace
                // identify the call.
                SoapObject request = new SoapObject("http://jiankang.com/","getJKZiXun");

                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                // The code is 0 by default and 2 when the transport call throws. It then becomes
                // the server's RET_CODE if a reply parses, and a parse failure puts it back to 0.
                resObj.setRET_CODE(0);

                try {
                    transport.call("http://jiankang.com/getJKZiXun", envelope);
                } catch ( Exception e) {
                    Log.e("getJKZiXunService", e.toString());
                    resObj.setRET_CODE(2);
                }

                SoapPrimitive result = null;

                 try {
                    // Any failure or non-primitive response is logged and leaves result null, so
                    // the code set above stands.
                    result = (SoapPrimitive) envelope.getResponse();
                } catch ( Exception e) {
                    Log.e("getJKZiXunService", e.toString());
                }

                if (result != null) {
                    try {
                        JSONObject rootObject = new JSONObject(result.toString());

                        int RET_CODE = rootObject.getInt("RET_CODE");

                        resObj.setRET_CODE(RET_CODE);

                        // Any nonzero code is read as a reply whose data object holds sevPic and
                        // sevId.
                        if (RET_CODE != 0) {
                            //返回数据
                            JSONObject subObject = rootObject.getJSONObject("data");

                            // sevPic is a semicolon-separated list, so "a.jpg;b.jpg" becomes two
                            // entries, each prefixed with Constant.serverIP and a slash. An empty
                            // string gives one entry equal to serverIP plus "/".
                            String str[]=subObject.getString("sevPic").split(";");
                            for(int i=0;i<str.length;i++){
                                str[i]=Constant.serverIP + "/"+str[i];
                            }
                            resObj.setSevPic(str);
                            resObj.setSevId(subObject.getInt("sevId"));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        resObj.setRET_CODE(0);
                    }
                }

                // This message is sent on every path, so handleResponse runs once per excute.
                handler.sendEmptyMessage(0);
            }
        });

        thread.start();
    }

    public abstract void handleResponse(ResObj resObj);

    /**
     * The worker fills this holder and the main thread reads it. sevPic stays null and sevId stays
     * 0 until a reply with data parses.
     */
    public class ResObj {


        String [] sevPic;

        int sevId;

        public int getSevId() {
            return sevId;
        }

        public void setSevId(int sevId) {
            this.sevId = sevId;
        }

        public String [] getSevPic() {
            return sevPic;
        }

        public void setSevPic(String [] sevPic) {
            this.sevPic = sevPic;
        }
        private int RET_CODE;

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

    }

    private ResObj resObj;

    private Handler handler;

}
