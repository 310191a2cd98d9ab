/*
 * Sends a docId and uid pair to the joinVisitor SOAP operation on a background thread. The JSON
 * reply is parsed into the one ResObj this object owns. When the request finishes, the main-looper
 * handler passes that ResObj to the subclass's handleResponse, and the inherited handlerMes
 * receives the final code as the message what. Codes 11 and 12 mark a missing response and a parse
 * failure.
 */
package com.pribefen.ybyuser.webserver;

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

public abstract class AddVisitorServer extends BaseServer {
        String docId;
        private String uid;
        private ResObj resObj;
        Handler handler;


        public AddVisitorServer(String docId,String uid) {

            this.docId = docId;
            this.uid = uid;
            resObj = new ResObj();
            // Bound to the main looper, so handleResponse runs on the UI thread even though excute
            // works on a worker thread.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    handleResponse(resObj);
                }
            };
        }

        /**
         * Each call starts a new thread but writes into the same resObj, so repeated calls
         * overwrite one shared result.
         */
        public void excute() {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpTransportSE ht = new HttpTransportSE("http://www.service-host.example/webservice/JKDoctorIMSev.asmx?op=joinVisitor");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    SoapObject soapObject = new SoapObject("http://ns-one.example/", "joinVisitor");
                    soapObject.addProperty("docId", docId);
                    soapObject.addProperty("uid", uid);

                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(soapObject);
                    try {
                        // A failed call is only logged; the code below then sees no usable
                        // response and leaves the result at 11.
                        ht.call("http://ns-one.example/joinVisitor", envelope);
                    } catch (Exception e) {
                        Log.e("e", e.toString());
                    }
                    SoapPrimitive response = null;
                    try {
                        response = (SoapPrimitive) envelope.getResponse();

                    } catch (Exception e) {
                        Log.e("e", e.toString());
                    }
                    // 11 is set first so it stays when no response was read; a parsed reply
                    // replaces it with the server's RET_CODE.
                    resObj.setRET_CODE(11);
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int code = jsonObject.getInt("RET_CODE");
                            resObj.setRET_CODE(code);
                            // The error text is read for every code except 1. If it is missing,
                            // the exception turns the result into 12, so {"RET_CODE":0} with no
                            // "error" ends as 12.
                            if (code != 1) {
                                String error = jsonObject.getString("error");
                                resObj.setError(error);
                            }
                        } catch (Exception e) {
                            resObj.setRET_CODE(12);
                        }
                    }
                    // The result is final before either message is sent, so both receivers see the
                    // same code.
                    AddVisitorServer.this.handler.sendEmptyMessage(0);
                    AddVisitorServer.this.handlerMes.sendEmptyMessage(resObj.getRET_CODE());
                }
            }).start();
        }


        public abstract void handleResponse(ResObj resObj);

        public class ResObj {
            private int RET_CODE;
            private String error;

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
