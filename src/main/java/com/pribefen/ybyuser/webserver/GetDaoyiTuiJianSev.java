/*
 * Loads recommended products from the DaoyiTuiJianProduct SOAP operation on a background thread. A
 * request with no parameters is sent. A code-1 JSON reply is turned into a list of HServiceM items
 * plus a user id, stored in this object's ResObj. The main-looper handler then calls the
 * subclass's handleRespone, and handlerMes receives the final code. Code 11 means no response was
 * read, and 12 means a JSON parse error.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pribefen.ybyuser.model.HServiceM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class GetDaoyiTuiJianSev extends BaseServer {
    private int uid;
    private ResObj resObj;
    Handler handler;

    public GetDaoyiTuiJianSev(int uid) {
        this.uid = uid;
        resObj = new ResObj();
        // Hands the finished resObj to handleRespone on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleRespone(resObj);
            }
        };
    }

    /**
     * Every call starts a thread that writes into the same resObj, so results from overlapping
     * calls can mix.
     */
    public void excute() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpTransportSE ht = new HttpTransportSE("http://www.service-host.example/webservice/JKDoctorIMSev.asmx?op=DaoyiTuiJianProduct");
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                SoapObject soapObject = new SoapObject("http://ns-one.example/", "DaoyiTuiJianProduct");

                envelope.dotNet = true;
                envelope.setOutputSoapObject(soapObject);

                // Call and cast failures are logged under the class name and leave response null,
                // which keeps the code at 11.
                try {
                    ht.call("http://ns-one.example/DaoyiTuiJianProduct", envelope);
                } catch (Exception e) {
                    Log.e("GetDaoyiTuiJianSev", e.toString());
                }
                SoapPrimitive response = null;
                try {
                    response = (SoapPrimitive) envelope.getResponse();
                } catch (Exception e) {
                    Log.e("GetDaoyiTuiJianSev", e.toString());
                }
                // Default before parsing; it is replaced by the server's RET_CODE as soon as that
                // key is read.
                resObj.setRET_CODE(11);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        int RET_CODE = jsonObject.getInt("RET_CODE");
                        resObj.setRET_CODE(RET_CODE);
                        // Codes other than 1 set no fields, so the list and uid keep their earlier
                        // values, which are null on first use.
                        if (RET_CODE == 1) {
                            List<HServiceM> hServiceMs=new ArrayList<HServiceM>();
                            // "userId" is read before the loop, so a reply without it fails with
                            // code 12 before any product is parsed.
                            String userId = jsonObject.getString("userId");
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject temp = jsonArray.getJSONObject(i);
                                String Product_Details = temp.getString("Product_Details");
                                int id = temp.getInt("id");
                                // Prices are read as double and narrowed to float, so 19.9 is
                                // stored as 19.9f. A non-numeric price raises JSONException and
                                // gives code 12.
                                float oldPrice = (float) temp.getDouble("oldPrice");
                                float price = (float) temp.getDouble("price");
                                String product_img = temp.getString("product_img");
                                String product_name = temp.getString("product_name");
                                HServiceM hServiceM=new HServiceM();
                                hServiceM.setId(id);
                                hServiceM.setOldPrice(oldPrice);
                                hServiceM.setPrice(price);
                                hServiceM.setProduct_Details(Product_Details);
                                hServiceM.setProduct_img(product_img);
                                hServiceM.setProduct_name(product_name);
                                hServiceMs.add(hServiceM);
                            }
                            // The list and uid are stored only after every entry parsed, so a bad
                            // entry leaves both unset.
                            resObj.sethServiceMs(hServiceMs);
                            resObj.setUid(userId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resObj.setRET_CODE(12);
                    }
                }
                handler.sendEmptyMessage(0);
                handlerMes.sendEmptyMessage(resObj.getRET_CODE());
            }
        }).start();

    }

    public abstract void handleRespone(ResObj resObj);

    /**
     * Result holder. uid comes from the reply's "userId" field, not from the uid given to the
     * constructor, and hServiceMs keeps the server's order.
     */
    public class ResObj {
        private int RET_CODE;
        private String uid;
        private List<HServiceM> hServiceMs;
        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public List<HServiceM> gethServiceMs() {
            return hServiceMs;
        }

        public void sethServiceMs(List<HServiceM> hServiceMs) {
            this.hServiceMs = hServiceMs;
        }
    }

}
