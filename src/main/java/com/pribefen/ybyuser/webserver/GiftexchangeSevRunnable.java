/*
 * Calls the YbyKey SOAP operation with uid and keyValue and reads the returned text as JSON into
 * server.resObj. Transport and response errors are only logged and leave response null, so the
 * code stays 11. A reply that is not the expected JSON gives 12. Code 1 reads only mes; any other
 * code reads only error. Then it messages server.handler for the main-thread callback, and
 * handlerMes with the final code.
 */
package com.pribefen.ybyuser.webserver;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class GiftexchangeSevRunnable implements Runnable {
    final GiftexchangeSev server;

    GiftexchangeSevRunnable(GiftexchangeSev server) {
        this.server = server;
    }

    @Override
    public void run() {
        SoapObject rpc = new SoapObject("http://jiankang.com/",
                "YbyKey");
        rpc.addProperty("uid", server.uid);
        rpc.addProperty("keyValue", server.keyValue);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = rpc;
        // dotNet mode makes ksoap2 encode the request the way an ASP.NET .asmx service expects.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE ht = new HttpTransportSE(BaseServer.BASE_URL
                + "GiftExcSev.asmx?op=YbyKey");
        SoapPrimitive response = null;
        try {
            // A failed call is only logged and execution goes on to read the response.
            ht.call("http://jiankang.com/YbyKey", envelope);
        } catch (Exception e) {
            android.util.Log.e("GiftexchangeSev", e.toString());
        }
        try {
            // Any exception here, including a failed cast when the body is not a primitive, leaves
            // response null.
            response = (SoapPrimitive) envelope.getResponse();
        } catch (Exception e) {
            android.util.Log.e("GiftexchangeSev", e.toString());
        }

        server.resObj.setRET_CODE(11);
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                int rEtcode = jsonObject.getInt("RET_CODE");
                server.resObj.setRET_CODE(rEtcode);
                if (rEtcode == 1) {// 无error字段
                    String mes = jsonObject.getString("mes");
                    server.resObj.setMes(mes);
                } else {
                    String errormsg = jsonObject.getString("error");
                    server.resObj.setError(errormsg);
                }
            } catch (Exception e) {
                // Catches both malformed JSON and a missing mes or error key.
                server.resObj.setRET_CODE(12);
            }
        }
        server.handler.obtainMessage(0).sendToTarget();

        server.handlerMes.sendEmptyMessage(server.resObj.getRET_CODE());
    }
}
