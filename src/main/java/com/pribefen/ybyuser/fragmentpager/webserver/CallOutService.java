/*
 * Asks the server to put a user in a doctor's queue and hands the outcome back on the main thread.
 * The constructor stores the user and doctor ids, then builds one ResObj and a Handler bound to
 * the main looper. excute starts a worker thread that makes the queueUp SOAP call and fills that
 * same ResObj from the JSON reply. It then posts an empty message, so the Handler calls the
 * subclass's handleResponse with the ResObj. The ResObj is reused across calls, so fields from an
 * earlier call stay set unless the new reply overwrites them.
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
 * 排队叫号
 */
public abstract class CallOutService extends BaseServer {

    Context context;

    public CallOutService(Context context, int uid, String docId) {
        this.uid = uid;
        this.context = context;
        this.docId = docId;

        resObj = new ResObj();
        // Bound to the main looper, so handleResponse runs on the UI thread whichever thread posts
        // to it; the message's what value is ignored.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    //医生Id
    String docId;

    //请求参数
    int uid;// 用户编号


    /**
     * Implemented by callers; receives the shared ResObj on the main thread once per excute,
     * whether the call succeeded or failed.
     */
    public abstract void handleResponse(ResObj res);

    private Handler handler;

    //响应参数
    private ResObj resObj;

    /**
     * Result holder. RET_CODE nonzero means the server accepted the request, 0 means it reported
     * failure or the reply could not be parsed, and 2 means the SOAP call threw and no reply was
     * parsed.
     */
    public class ResObj {
        private int RET_CODE;
        String queueId;
        String mess;
        String error;

        public String getQueueId() {
            return queueId;
        }

        public void setQueueId(String queueId) {
            this.queueId = queueId;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getMess() {
            return mess;
        }

        public void setMess(String mess) {
            this.mess = mess;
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
                HttpTransportSE transport = new HttpTransportSE(BASE_URL + "JKDoctorIMSev.asmx?op=queueUp");
                //SOAP 1.1 版本
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

                SoapObject rpc = new SoapObject("http://jiankang.cn/", "queueUp");

                //在设置setOutputSoapObject之前要先调用addProperty增加相应的存根参数
                rpc.addProperty("uid", uid);
                rpc.addProperty("docId", docId);

                envelope.dotNet = true;
                envelope.setOutputSoapObject(rpc);

                // Starts at 0 so a reply that never gets parsed reads as failure; a thrown call
                // raises it to 2, and a parsed reply replaces either value.
                resObj.setRET_CODE(0);
                try {
                    transport.call("http://jiankang.cn/queueUp", envelope);
                } catch (Exception e) {
                    Log.e("CreateCZ", e.toString());
                    resObj.setRET_CODE(2);
                }

                //获取返回结果
                SoapPrimitive response = null;
                try {
                    response = (SoapPrimitive) envelope.getResponse();
                } catch (Exception e) {
                    Log.e("CreateCZ", e.toString());
                }

                if (response != null) {
                    try {
                        final JSONObject json = new JSONObject(response.toString());
                        int RET_CODE = json.getInt("RET_CODE");
                        resObj.setRET_CODE(RET_CODE);
                        // Nonzero codes carry mess and queueId, and a zero code carries error; a
                        // missing key throws and drops to the catch below, which sets the code
                        // back to 0.
                        if (RET_CODE != 0) {
                            String mess = json.getString("mess");
                            String queueId = json.getString("queueId");
                            resObj.setMess(mess);
                            resObj.setQueueId(queueId);
                        } else {
                            String error = json.getString("error");
                            resObj.setError(error);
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
