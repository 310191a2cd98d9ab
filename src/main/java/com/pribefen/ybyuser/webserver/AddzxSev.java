/*
 * Saves a consultation record through the AddZiXunjilu SOAP operation on a background thread,
 * sending the user id, doctor id, doctor type id and text. The JSON reply fills this object's
 * ResObj. The main-looper handler then calls the subclass's handleRespone, and handlerMes receives
 * the final code. Code 11 means no response was read, and 12 means the reply could not be parsed.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class AddzxSev extends BaseServer {
    private int uid;
    private String doctorID;
    private int doctorTypeId;
    private String contents;
    private ResObj resObj;
    Handler handler;
    public AddzxSev(int uid, String doctorID, int doctorTypeId,
                    String contents) {
        this.uid = uid;
        this.doctorID = doctorID;
        this.doctorTypeId = doctorTypeId;
        this.contents = contents;
        resObj=new ResObj();
        // Delivers the result on the UI thread through the main looper.
        handler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleRespone(resObj);
            }
        };
    }

    /**
     * Each call runs on a new thread and reuses the same resObj, so a later call overwrites an
     * earlier result.
     */
    public void excute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpTransportSE ht = new HttpTransportSE("http://www.service-host.example/webservice/ZiXunjilu.asmx?op=AddZiXunjilu");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                SoapObject soapObject = new SoapObject("http://ns-two.example/", "AddZiXunjilu");
                // Numeric ids are sent as strings, so a uid of 7 is sent as "7".
                soapObject.addProperty("uid",uid+"");
                soapObject.addProperty("doctorID",doctorID);
                soapObject.addProperty("doctorTypeID",doctorTypeId+"");
                soapObject.addProperty("contents",contents);

                envelope.dotNet = true;
                envelope.setOutputSoapObject(soapObject);
                // Failures of the call and of the cast below are swallowed, so a network failure
                // shows up only as code 11.
                try {
                    ht.call("http://ns-two.example/AddZiXunjilu", envelope);
                } catch (Exception e) {
                }
                SoapPrimitive response = null;
                try {
                    response = (SoapPrimitive) envelope.getResponse();

                } catch (Exception e) {
                }
                resObj.setRET_CODE(11);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        int RET_CODE=jsonObject.getInt("RET_CODE");
                        resObj.setRET_CODE(RET_CODE);
                        // Only code 1 reads "msg"; if that key is missing, the parse fails and the
                        // code becomes 12. Other codes set no text, so error is never filled here.
                        if(RET_CODE==1){
                            String msg=jsonObject.getString("msg");
                            resObj.setMsg(msg);
                        }
                    } catch (Exception e) {
                        resObj.setRET_CODE(12);
                    }

                }
                // The handler triggers handleRespone, and handlerMes gets the code as its what
                // value, such as 1, 11 or 12.
                handler.sendEmptyMessage(0);
                handlerMes.sendEmptyMessage(resObj.getRET_CODE());
            }
        }).start();
    }

    public abstract void handleRespone(ResObj resObj);
    /**
     * Result holder built by excute. RET_CODE is the server's code or 11 or 12, msg is set only
     * for code 1, and error is never set by this class.
     */
    public class ResObj {
        private int RET_CODE;
        private String error;
        private String msg;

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

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
