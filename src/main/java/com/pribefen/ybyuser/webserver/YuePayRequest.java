/*
 * Runs on a background thread for YuePaybySev. It calls the moneyAccountPay SOAP operation with
 * the payId, reads the string result as JSON and stores the outcome in the service's resObj. On
 * success it builds a BusinessMode from the reply's data object. It then notifies the main-thread
 * handler and handlerMes with the resulting RET_CODE.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.model.BusinessMode;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class YuePayRequest implements Runnable {
    final YuePaybySev sev;
    YuePayRequest(YuePaybySev yuePaybySev) {
        sev = yuePaybySev;
    }
    public void run() {
        // BASE_URL comes from BaseServer; the operation name also appears in the query string and
        // in the SOAP action below.
        String url = sev.BASE_URL+"MoneySev.asmx?op=moneyAccountPay";
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        HttpTransportSE ht= new HttpTransportSE(url);
        SoapObject rpc= new SoapObject("http://jiankang.com/","moneyAccountPay");
        rpc.addProperty("payId", sev.payId);
        soapEnvelope.bodyOut= rpc;
        // ksoap2 flag for .NET-style serialization of the request.
        soapEnvelope.dotNet=true;
        soapEnvelope.setOutputSoapObject(rpc);
        try {
            // Transport errors are only logged and execution continues. The response below then
            // stays unusable, which ends in RET_CODE 11.
            ht.call("http://jiankang.com/moneyAccountPay", soapEnvelope);
        } catch (Exception e) {
            Log.e("YuePaybySev", e.toString());
        }
        SoapPrimitive response=null;
        try {
            // A response that is not a SoapPrimitive fails the cast, is logged, and also leaves
            // response null.
            response=(SoapPrimitive)soapEnvelope.getResponse();
        } catch (Exception e) {
            Log.e("YuePaybySev", e.toString());
        }
        String requestJson = null;
        if (response != null) {
            requestJson = response.toString();
        }
        sev.resObj.setRET_CODE(11);
        if(requestJson != null){
            try {
                JSONObject object = new JSONObject(requestJson.toString());
                int RET_CODE = object.getInt("RET_CODE");
                if(RET_CODE == 1){
                    sev.resObj.setRET_CODE(1);
                    // data must be an object with business, moneyAccount, moneyGrand and txtInfo.
                    // Any missing key throws, and the catch sets RET_CODE 12 over the 1 set above.
                    JSONObject data = object.getJSONObject("data");
                    BusinessMode businessMode = new BusinessMode();
                    businessMode.setBusiness(data.getInt("business"));
                    businessMode.setMoneyAccount((float) data.getDouble("moneyAccount"));
                    businessMode.setMoneyGrand((float) data.getDouble("moneyGrand"));
                    businessMode.setTxtInfo(data.getString("txtInfo"));

                    sev.resObj.setBusinessMode(businessMode);
                }
                else{
                    // A non-1 code needs an error string; without it the outcome is 12.
                    String error = object.getString("error");
                    sev.resObj.setError(error);
                    sev.resObj.setRET_CODE(0);
                }

            } catch (Exception e) {
                sev.resObj.setRET_CODE(12);
            }
        }

        sev.handler.obtainMessage(0).sendToTarget();
        sev.handlerMes.sendEmptyMessage(sev.resObj.getRET_CODE());
    }
}
