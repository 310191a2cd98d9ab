/*
 * Fetches the current user's doctor list from the DYList SOAP operation on a background thread.
 * The JSON "doctor" array is mapped into DaoYiM objects inside this object's ResObj, or the error
 * text is kept instead. When done, the main-looper handler calls the subclass's handleResponse,
 * and handlerMes receives the final code. Code 11 means no response was read, and 12 means parsing
 * failed.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.model.DaoYiM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class DYList extends BaseServer {

    private ResObj resObj;
    Handler handler;

    public DYList() {
        super();
        this.resObj = new ResObj();
        // Runs handleResponse on the UI thread once the worker thread finishes.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    /**
     * The user id is read from MyApplication.instance.user when the worker runs, not when this
     * object is built, so the user must be set by then.
     */
    public void excute() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpTransportSE ht = new HttpTransportSE("http://www.service-host.example/webservice/JKDoctorIMSev.asmx?op=DYList");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                SoapObject soapObject = new SoapObject("http://ns-one.example/", "DYList");
                soapObject.addProperty("uid",MyApplication.instance.user.getId());

                envelope.dotNet = true;
                envelope.setOutputSoapObject(soapObject);
                try {
                    ht.call("http://ns-one.example/DYList", envelope);
                } catch (Exception e) {
                }
                SoapPrimitive response = null;
                try {
                    response = (SoapPrimitive) envelope.getResponse();

                } catch (Exception e) {
                }
                // 11 stays only when no response was obtained, because the call and cast failures
                // above are swallowed.
                resObj.setRET_CODE(11);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        int code = jsonObject.getInt("RET_CODE");
                        resObj.setRET_CODE(code);
                        // Each array entry must contain all six keys. If one is missing, the
                        // exception sets code 12 and the list is never stored, because setmDYList
                        // runs after the loop. An empty array gives code 1 with an empty list.
                        if (code == 1) {
                            JSONArray array=jsonObject.getJSONArray("doctor");
                            List<DaoYiM> mDYList=new ArrayList<>();
                            for(int i=0;i<array.length();i++){
                                JSONObject temp=array.getJSONObject(i);
                                DaoYiM daoYiM=new DaoYiM();
                                // Server keys are renamed to DaoYiM fields: docGender to dyGender,
                                // docIco to dyIco, docId to dyId, docName to dyName, docTel to
                                // dyTel and pullUrl to dyPullUrl.
                                daoYiM.setDyGender(temp.getInt("docGender"));
                                daoYiM.setDyIco(temp.getString("docIco"));
                                daoYiM.setDyId(temp.getString("docId"));
                                daoYiM.setDyName(temp.getString("docName"));
                                daoYiM.setDyTel(temp.getString("docTel"));
                                daoYiM.setDyPullUrl(temp.getString("pullUrl"));
                                mDYList.add(daoYiM);
                            }
                            resObj.setmDYList(mDYList);
                        } else {
                            // For any code other than 1, the "error" key is required; if it is
                            // absent, the result becomes 12.
                            String error = jsonObject.getString("error");
                            resObj.setError(error);
                        }
                    } catch (Exception e) {
                        resObj.setRET_CODE(12);
                    }
                }
                // resObj is complete before both notifications, so the callback and handlerMes
                // agree on the code.
                handler.sendEmptyMessage(0);
                handlerMes.sendEmptyMessage(resObj.getRET_CODE());
            }
        }).start();
    }

    public abstract void handleResponse(ResObj resObj);

    /**
     * For code 1, mDYList holds the doctors in server order. Otherwise error may be set, and
     * mDYList keeps whatever an earlier call on this object stored.
     */
    public class ResObj {
        private int RET_CODE;
        private String error;
        private List<DaoYiM> mDYList;

        public List<DaoYiM> getmDYList() {
            return mDYList;
        }

        public void setmDYList(List<DaoYiM> mDYList) {
            this.mDYList = mDYList;
        }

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

    }
}
