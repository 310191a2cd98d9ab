/*
 * Runs the SOAP goods-payment request for SCPayBySev on a background thread, sending uid, app id,
 * pay type and goods id. The JSON string the service returns is parsed into the owner's ResObj.
 * The owner's main-thread handler is then woken to call handleResponse, and the final code goes to
 * handlerMes. Results pass only through the shared ResObj, so the handler message has to come
 * after every setter here.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class PayRunnable implements Runnable{
    /**
     * The owner supplies the request fields and receives the result through its ResObj and both
     * handlers.
     */
    final SCPayBySev pp;
    PayRunnable(SCPayBySev pp){
        this.pp=pp;
    }

    @Override
    public void run() {
        String URL = BaseServer.BASE_URL+"BleDeviceSV.asmx?op=getGoodsPay";
        SoapObject request = new SoapObject("http://svc-one.example/", "getGoodsPay");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        request.addProperty("uid", pp.uid);
        request.addProperty("appId", pp.appId);
        request.addProperty("payType", pp.payType);
        request.addProperty("goodsId", pp.goodsId);
        envelope.bodyOut = request;
        envelope.dotNet = true;

        // Prepare the request object.
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(URL);
        SoapPrimitive resultsRequestSOAP =null;
        // Transport errors are only logged, so the flow goes on and the caller is still notified.
        try {
            ht.call("http://svc-one.example/getGoodsPay", envelope);
        } catch (Exception ee) {
            Log.e("SCPayBySev", ee.toString());
        }

        // Any failure reading the response leaves resultsRequestSOAP null.
        try {
            // Get the SoapResult from the envelope body.
            resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
        } catch (Exception ee) {
            Log.e("SCPayBySev", ee.toString());
        }
        // 11 is the default code and is kept when no response string was read; below it is
        // overwritten by 1, 0 or 12.
        pp.resObj.setRET_CODE(11);
        if (resultsRequestSOAP!=null) {
            try {
                JSONObject obj = new JSONObject(resultsRequestSOAP.toString());
                int RESULT_CODE = obj.getInt("RET_CODE");
                // Only a server RET_CODE of 1 counts as success; any other value becomes 0, along
                // with the server's error text.
                if (RESULT_CODE == 1) {
                    pp.resObj.setRET_CODE(1);
                    String serviceName=obj.getString("serviceName");
                    float totlePrice=(float) obj.getDouble("totlePrice");
                    float moneyGrand=(float)obj.getDouble("moneyGrand");
                    float pricePay=(float)obj.getDouble("pricePay");
                    String ico=obj.getString("ico");
                    String weiXinPayUrl="";
                    // Extra fields depend on payType: 1 reads weiXinPayUrl, 3 reads payId, and 4
                    // reads the Ali order and sign. With payType 4, for example, weiXinPayUrl and
                    // payId are stored as empty strings.
                    if(pp.payType==1){
                         weiXinPayUrl=obj.getString("weiXinPayUrl");
                    }
                    String payId="";
                    if(pp.payType==3){
                        payId=obj.getString("payId");
                    }
                    if(pp.payType==4){
                        String AliOrder=obj.getString("AliOrder");
                        String AliSign=obj.getString("AliSign");
                        pp.resObj.setAliOrder(AliOrder);
                        pp.resObj.setAliSign(AliSign);
                    }
                    pp.resObj.setServiceName(serviceName);
                    pp.resObj.setTotlePrice(totlePrice);
                    pp.resObj.setMoneyGrand(moneyGrand);
                    pp.resObj.setPricePay(pricePay);
                    pp.resObj.setWeiXinPayUrl(weiXinPayUrl);
                    pp.resObj.setPayId(payId);
                    pp.resObj.setPayType(pp.payType);
                    pp.resObj.setIco(ico);
                } else {
                    String error=obj.getString("error");
                    pp.resObj.setError(error);
                    pp.resObj.setRET_CODE(0);
                }

            } catch (Exception e) {
                // Bad JSON or a missing key gives 12, even after setRET_CODE(1) has run. Examples
                // are no error key on failure, or no AliSign for type 4.
                pp.resObj.setRET_CODE(12);
            }
         }
        // Message 0 makes the main-thread handler call handleResponse; handlerMes then receives
        // the code as its what value.
        pp.handler.obtainMessage(0).sendToTarget();
        pp.handlerMes.sendEmptyMessage(pp.resObj.getRET_CODE());
    }
}
