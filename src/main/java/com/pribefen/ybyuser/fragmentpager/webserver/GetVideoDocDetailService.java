/*
 * Fetches one doctor's details on a worker thread and delivers them to the subclass's
 * handleResponse. excute picks the transport by Constant.appID: for 1031 it posts a JSON object
 * through BaseServer's postJson, and for any other value it makes a getDocDetail SOAP call. Both
 * paths yield a JSON string that is parsed into a VideoDoctorMode stored in the ResObj. The result
 * is then announced through a Handler on the main looper, so handleResponse normally runs on the
 * UI thread.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.fragmentpager.mode.OtherServicesModel;
import com.pribefen.ybyuser.fragmentpager.mode.VideoDoctorMode;
import com.pribefen.ybyuser.webserver.BaseServer;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * @ClassName: GetVideoDocDetailService
 * @Description: 视频咨询医生详情
 */
public abstract class GetVideoDocDetailService extends BaseServer {
    /**
     * Shared between the worker thread, which fills it, and handleResponse, which reads it.
     */
    private ResObj resObj;
    private Handler handler;
    Context context;
    int uid;
    String docId;
    OtherServicesModel[] otherServerArray;
    int style, version;
    public GetVideoDocDetailService(Context context, int uid, String docId) {
        this.uid = uid;
        this.docId = docId;
        this.context = context;
        resObj = new ResObj();
        // Any message on this handler hands resObj to handleResponse on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    //获取医生详情
    public void excute() {
        // Each call starts a new thread that writes into the same resObj.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = null;
                String requestString = null;
                // The app ID alone decides the transport. Both branches leave requestString null
                // when no reply text was obtained.
                if (Constant.appID == 1031) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("uid", uid);
                        object.put("docId", docId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On this early exit handleResponse is called directly on the worker
                        // thread, and no handler message is sent.
                        handleResponse(resObj);
                        return;
                    }
                    // RET_CODE starts at 0 on this path, so a null reply reports a failure.
                    resObj.setRET_CODE(0);
                    // The JSON body goes to the "GetDocDetailServer" endpoint through postJson,
                    // and its string reply is parsed the same way as the SOAP reply below.
                    requestString = postJson("GetDocDetailServer", object);
                    // The raw reply, with a marker suffix, is passed to MyToast.makeText.
                    MyToast.makeText(requestString + "===GetDocDetailServer==");

                } else {
                    HttpTransportSE se = new HttpTransportSE(BASE_URL + "JKDoctorIMSev.asmx?op=getDocDetail");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    SoapObject so = new SoapObject("http://jiankang.cn/", "getDocDetail");
                    so.addProperty("uid", uid);
                    so.addProperty("docId", docId);
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(so);
                    // As on the JSON path, 0 is the starting code, so a missing reply reports
                    // failure.
                    resObj.setRET_CODE(0);
                    try {
                        se.call("http://jiankang.cn/getDocDetail", envelope);
                    } catch (Exception e4) {
                        Log.e("getOtherService", e4.toString());
                        // 2 marks a failed call, and a reply parsed later would overwrite it.
                        resObj.setRET_CODE(2);
                    }
                    SoapPrimitive resultsRequestSOAPs = null;
                    try {
                        resultsRequestSOAPs = (SoapPrimitive) envelope.getResponse();
                    } catch (Exception e) {
                        Log.e("getOtherService", e.toString());
                    }
                    // A null reply leaves requestString null and skips parsing, so RET_CODE stays
                    // 0 or 2.
                    if (resultsRequestSOAPs != null) {
                        requestString = resultsRequestSOAPs.toString();
                    }
                }

                if (requestString != null) {
                    try {
                        jsonObject = new JSONObject(requestString.toString());
                        int code = jsonObject.getInt("RET_CODE");
                        resObj.setRET_CODE(code);
                        // Doctor data is read only for a nonzero code; otherwise videoDoctorMode
                        // stays null.
                        if (code != 0) {
                            JSONObject object = jsonObject.getJSONObject("doctor");
                            VideoDoctorMode mode = new VideoDoctorMode();
                            mode.setBuyNumber(object.getInt("buyNumber"));
                            mode.setDepartName(object.getString("departName"));
                            mode.setDocFeature(object.getString("docFeature"));
                            mode.setDocGoodat(object.getString("docGoodat"));
                            // Same icon rule as the list request: serverIP, then a slash, then the
                            // path from the server.
                            mode.setDocIco(Constant.serverIP + "/" + object.getString("docIco"));
                            mode.setDocId(object.getString("docId"));
                            mode.setDocName(object.getString("docName"));
                            mode.setDocProfession(object.getString("docProfession"));
                            mode.setDocSuccessCase(object.getString("docSuccessCase"));
                            mode.setHosName(object.getString("hosName"));
                            mode.setOnline(object.getInt("online"));
                            mode.setTitleName(object.getString("titleName"));
                            resObj.setVideoDoctorMode(mode);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        // A missing or mistyped key resets RET_CODE to 0 and leaves
                        // videoDoctorMode unset, because the model is stored only after every
                        // field has been read.
                        resObj.setRET_CODE(0);
                    }
                }
                // Sent on every path except the early exit above, so handleResponse runs once per
                // call.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    public abstract void handleResponse(ResObj obj);

    /**
     * Holds the outcome read by handleResponse. RET_CODE is 0 for no data, 2 for a failed SOAP
     * call with no reply, and otherwise the server's code.
     */
    public class ResObj {
        private int RET_CODE;
        VideoDoctorMode videoDoctorMode;

        public VideoDoctorMode getVideoDoctorMode() {
            return videoDoctorMode;
        }

        public void setVideoDoctorMode(VideoDoctorMode videoDoctorMode) {
            this.videoDoctorMode = videoDoctorMode;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            this.RET_CODE = rET_CODE;
        }
    }

}
