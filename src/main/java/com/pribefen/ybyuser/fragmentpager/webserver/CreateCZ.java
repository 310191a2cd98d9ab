/*
 * Requests a top-up payment order for a user and returns the payment details on the main thread.
 * The constructor keeps the user id, pay type and amount, and creates a single ResObj and a
 * main-looper Handler. excute runs the createCZUrl SOAP call on a new thread and reads the JSON
 * reply into that ResObj according to the pay type. It then posts an empty message so the Handler
 * passes the ResObj to handleResponse. Repeated calls reuse the same ResObj, so fields from a
 * previous order can remain.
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

public abstract class CreateCZ extends BaseServer {
    /**
     * payType chooses which reply fields are read later: 1, 4 and 7 each have their own branch in
     * excute, and other values only get the type copied back.
     */
    public CreateCZ(Context context, int uid,  int payType, float money) {
        this.uid = uid;
        this.money = money;
        this.payType = payType;
        this.context = context;

        resObj = new ResObj();
        // The Handler refers to resObj itself, not a copy, so handleResponse sees whatever the
        // worker thread wrote before it posted.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }
    Context context;


    //请求参数
    int uid;// 用户编号
    float money;// 充值金额
    int payType;//支付方式


    public abstract void handleResponse(ResObj res);

    private Handler handler;

    //响应参数
    private ResObj resObj;

    /**
     * On success only the fields that match payType are filled; the others keep earlier values or
     * null.
     */
    public class ResObj {
        private int RET_CODE;
        String payUrl;
        private int payType;
        private String AliOrder;
        private String AliSign;
        private String skyOrderNo;

        public String getSkyOrderNo() {
            return skyOrderNo;
        }

        public void setSkyOrderNo(String skyOrderNo) {
            this.skyOrderNo = skyOrderNo;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getAliOrder() {
            return AliOrder;
        }

        public void setAliOrder(String aliOrder) {
            AliOrder = aliOrder;
        }

        public String getAliSign() {
            return AliSign;
        }

        public void setAliSign(String aliSign) {
            AliSign = aliSign;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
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
                HttpTransportSE transport = new HttpTransportSE(BASE_URL + "MoneySev.asmx?op=createCZUrl");
                //SOAP 1.1 版本
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

                SoapObject rpc = new SoapObject("http://jiankang.com/", "createCZUrl");

                //在设置setOutputSoapObject之前要先调用addProperty增加相应的存根参数
                rpc.addProperty("uid", uid);
                rpc.addProperty("payType", payType);
                // The amount is sent as text built by float concatenation, e.g. 50f becomes "50.0"
                // and 0.1f becomes "0.1".
                rpc.addProperty("money", money+"");

                envelope.dotNet = true;
                envelope.setOutputSoapObject(rpc);

                // Reset to 0 so an unreadable reply counts as failure; 2 marks a thrown call, and
                // a parsed RET_CODE overrides both.
                resObj.setRET_CODE(0);
                try {
                    transport.call("http://jiankang.com/createCZUrl", envelope);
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
                        // A nonzero code is success here; the pay type that was sent is copied
                        // into the result so handleResponse can tell which fields to read.
                        if (RET_CODE != 0) {
                            resObj.setPayType(payType);

                            // Type 1 yields a payUrl, type 4 an AliOrder and AliSign pair, and
                            // type 7 a skyOrderNo; the checks are independent, but a single value
                            // matches at most one of them.
                            if (payType == 1) {
                                String payUrl = json.getString("payUrl");
                                resObj.setPayUrl(payUrl);
                            }
                            if (payType == 4) {
                                String aliOrder = json.getString("AliOrder");
                                String aliSign = json.getString("AliSign");

                                resObj.setAliOrder(aliOrder);
                                resObj.setAliSign(aliSign);
                            }
                            if (payType==7) {
                                String skyOrderNo = json.getString("skyOrderNo");
                                resObj.setSkyOrderNo(skyOrderNo);
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any missing key or malformed JSON lands here and forces the code to 0,
                        // even after RET_CODE was already set from the reply.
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
