/*
 * Registers a user through a SOAP 1.1 call made with ksoap2 and stores the result in the
 * UserRegService's ResObj. run sends username, password and phone as properties of a RegUser
 * request. It reads the reply as a SoapPrimitive whose text is JSON holding RET_CODE and
 * check_num. It then signals only service.handler, so handleResponse runs on the main thread.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

class RegUserTask implements Runnable {
    final UserRegService service;

    RegUserTask(UserRegService service) {
        this.service = service;
    }

    @Override
    public void run() {

        HttpTransportSE ht = new HttpTransportSE(BaseServer.BASE_URL + "sms.asmx?op=RegUser");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        SoapObject object = new SoapObject("http://ws.example/", "RegUser");

        object.addProperty("username", service.username);

        object.addProperty("password", service.password);
        object.addProperty("phone", service.phone);
        // dotNet makes ksoap2 encode the request in the style that .NET web services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(object);
        try {
            ht.call("http://ws.example/RegUser", envelope);

        } catch (IOException e) {
            Log.e("SendMesSev", e.toString());
        } catch (XmlPullParserException e) {
            Log.e("SendMesSev", e.toString());
        } catch (Exception e) {
            Log.e("SendMesSev", e.toString());
        }
        // Call failures are only logged; in that case getResponse fails or yields nothing, object2
        // stays null and RET_CODE stays 0.
        SoapPrimitive object2 = null;
        try {
            object2 = (SoapPrimitive) envelope.getResponse();

        } catch (Exception e) {
            Log.e("SendMesSev", e.toString());
        }
        service.resObj.setRET_CODE(0);
        if (object2 != null) {
            try {
                JSONObject jobj = new JSONObject(object2.toString());
                int i = jobj.getInt("RET_CODE");
                // Both keys are read before anything is stored, so a reply that lacks check_num
                // leaves RET_CODE at 0.
                int j = jobj.getInt("check_num");
                service.resObj.setRET_CODE(i);
                service.resObj.setRET_MSG(j);

            } catch (JSONException e) {
                service.resObj.setRET_CODE(0);
            }
        }
       service. handler.sendEmptyMessage(0);
    }
}
