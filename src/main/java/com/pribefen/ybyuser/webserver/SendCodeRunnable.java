/*
 * Background job for SendSecurityCodeSev that sends the phone number to the security-code SOAP
 * operation. It parses the returned JSON into the owner's ResObj, then signals the owner's
 * main-thread handler and handlerMes.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class SendCodeRunnable implements Runnable{
    final SendSecurityCodeSev pp;
    SendCodeRunnable(SendSecurityCodeSev pp){
        this.pp=pp;
    }

    @Override
    public void run() {
        String URL = BaseServer.BASE_URL+"SMSSev.asmx?op=SendSecurityCode";
        SoapObject request = new SoapObject("http://svc-two.example/", "SendSecurityCode");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        request.addProperty("phoneNumber", pp.phoneNumber);
        envelope.dotNet = true;

        // Prepare the request object.
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(URL);
        SoapPrimitive resultsRequestSOAP =null;
        // Network failures are only logged, so the code below still runs and the caller is
        // notified.
        try {
            ht.call("http://svc-two.example/SendSecurityCode", envelope);
        } catch (Exception ee) {
            Log.e("SendSecurityCodeSev", ee.toString());
        }

        try {
            // Get the SoapResult from the envelope body.
            resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
        } catch (Exception ee) {
            Log.e("SendSecurityCodeSev", ee.toString());
        }
        // 11 remains the code when no response was read.
        pp.resObj.setRET_CODE(11);
        if (resultsRequestSOAP!=null) {
            try {
                JSONObject obj = new JSONObject(resultsRequestSOAP.toString());
                int RESULT_CODE = obj.getInt("RET_CODE");
                // The server's RET_CODE is copied unchanged, so values other than 0 and 1 reach
                // the caller as is. For example, a reply with RET_CODE 3 and an error yields code
                // 3 and that error.
                pp.resObj.setRET_CODE(RESULT_CODE);
                 if(RESULT_CODE==1){
                    String securityCode=obj.getString("securityCode");
                    pp.resObj.setSecurityCode(securityCode);
                } else {
                    String error=obj.getString("error");
                    pp.resObj.setError(error);

                }

            } catch (Exception e) {
                // Bad JSON, or a missing securityCode or error key, gives 12 and replaces the code
                // already copied.
                pp.resObj.setRET_CODE(12);
            }
        }
        // Any message to this handler triggers handleResponse on the main thread; handlerMes gets
        // the final code.
        pp.handler.sendEmptyMessage(0);
        pp.handlerMes.sendEmptyMessage(pp.resObj.getRET_CODE());
    }
}
