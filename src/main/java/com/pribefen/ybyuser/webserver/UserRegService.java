/*
 * Base class for phone-account requests: registering a user, sending an SMS code and changing a
 * password, each run on its own thread. Every constructor creates a fresh ResObj and a Handler
 * bound to the main Looper. That handler passes the ResObj to handleResponse whatever message
 * arrives, so worker threads fill resObj and then post a message to report back on the UI thread.
 * The constructor used decides which of username, password, phone and isadd are set; the rest keep
 * their default null or false.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class UserRegService extends BaseServer {


    String username;
    String password;
    String phone;
    Handler handler;
    boolean isadd;
    /**
     * Shared between the worker thread that writes it and the main-thread handler that reads it;
     * every call on this service reuses the same instance.
     */
    ResObj resObj;

    /**
     * Sets phone and password, the two fields that modifyPassword sends.
     */
    public UserRegService(String phone, String password) {
        this.phone = phone;
        this.password = password;
        resObj = new ResObj();

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    /**
     * Sets phone and isadd, the fields that SendSmsTask posts.
     */
    public UserRegService(String phone, boolean isadd) {
        this.phone = phone;
        this.isadd = isadd;
        resObj = new ResObj();

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    /**
     * Sets all three fields that RegUserTask sends.
     */
    public UserRegService(String username, String password, String phone) {
        this.username = username;
        this.password = password;
        this.phone = phone;
        resObj = new ResObj();

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    /**
     * Starts RegUserTask on a new thread; the result arrives later through handleResponse.
     */
    public void excute() {
        new Thread(new RegUserTask(this)).start();
    }

    public void sendSms() {
        new Thread(new SendSmsTask(this)).start();
    }

    public void modifyPassword() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Follows the same SOAP pattern as RegUserTask, but calls the modifyPwd operation
                // with phone and password.
                HttpTransportSE ht = new HttpTransportSE(BASE_URL + "sms.asmx?op=modifyPwd");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                SoapObject object = new SoapObject("http://ws.example/", "modifyPwd");

                object.addProperty("phone", phone);
                object.addProperty("password", password);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(object);
                try {
                    ht.call("http://ws.example/modifyPwd", envelope);

                } catch (Exception e) {
                    resObj.setRET_CODE(2);
                    Log.e("SendMesSev", e.toString());
                }
                SoapPrimitive object2 = null;
                try {
                    object2 = (SoapPrimitive) envelope.getResponse();

                } catch (Exception e) {
                    resObj.setRET_CODE(2);
                    Log.e("SendMesSev", e.toString());
                }
                resObj.setRET_CODE(0);
                if (object2 != null) {

                    try {
                        JSONObject jobj = new JSONObject(object2.toString());
                        // Only RET_CODE is read from this reply; no check_num is expected here.
                        int i = jobj.getInt("RET_CODE");
                        resObj.setRET_CODE(i);

                    } catch (JSONException e) {
                        resObj.setRET_CODE(2);
                    }
                }
                handler.sendEmptyMessage(0);

            }
        }).start();

    }

    /**
     * 子类实现，处理请求结果。
     */
    public abstract void handleResponse(ResObj resObj);


    public class ResObj {
        private int RET_CODE;
        /**
         * Holds the check_num value from the SMS and registration replies.
         */
        private int RET_MSG;

        public int getRET_MSG() {
            return RET_MSG;
        }

        public void setRET_MSG(int rET_MSG) {
            RET_MSG = rET_MSG;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

    }

}
