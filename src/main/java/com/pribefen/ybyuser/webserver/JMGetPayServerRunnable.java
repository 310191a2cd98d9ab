/*
 * Calls the getPay SOAP operation with uid, programId and payType and parses the returned string
 * as JSON into server.resObj. Errors in the call or in reading the response are logged and leave
 * response null, so the code stays 11. Unparsable JSON or a missing field gives 12. Code 1 fills
 * price, time and qrc_image; any other code fills error. It then signals server.handler for the
 * main-thread callback, and handlerMes with the final code.
 */
package com.pribefen.ybyuser.webserver;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class JMGetPayServerRunnable implements Runnable {
    final JMGetPayServer server;

    JMGetPayServerRunnable(JMGetPayServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        HttpTransportSE ht = new HttpTransportSE(BaseServer.BASE_URL + "JKVideoSV.asmx?op=getPay");
        SoapObject rpc = new SoapObject("http://jiankang.com/",
                "getPay");
        rpc.addProperty("uid", server.user_id);
        rpc.addProperty("programId", server.programId);
        rpc.addProperty("payType", server.payType);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = rpc;
        // dotNet mode makes ksoap2 encode the request the way an ASP.NET .asmx service expects.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        SoapPrimitive response = null;
        try {
            // A failed call is only logged; the next step then finds no usable response.
            ht.call("http://jiankang.com/getPay", envelope);
        } catch (Exception e) {
            android.util.Log.e("JMGetPayServer", e.toString());
        }
        try {
            // Any exception here, including a failed cast when the body is not a primitive, leaves
            // response null.
            response = (SoapPrimitive) envelope.getResponse();
        } catch (Exception e) {
            android.util.Log.e("JMGetPayServer", e.toString());

        }

        // Overwrites ResObj's default of 1, so a missing response reports 11 rather than success.
        server.resObj.setRET_CODE(11);
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                int rEtcode = jsonObject.getInt("RET_CODE");
                server.resObj.setRET_CODE(rEtcode);
                if (rEtcode == 1) {// 无error字段
                    // All three values are read before any is stored, so a missing key leaves
                    // price, time and qrc_image untouched and only the code changes to 12.
                    float price = (float) jsonObject.getDouble("price");
                    int time = jsonObject.getInt("time");
                    String qrc_image = jsonObject.getString("qrc_image");
                    server.resObj.setPrice(price);
                    server.resObj.setQrc_image(qrc_image);
                    server.resObj.setTime(time);
                } else {
                    String errormsg = jsonObject.getString("error");
                    server.resObj.setError(errormsg);
                }
            } catch (Exception e) {
                server.resObj.setRET_CODE(12);
            }
        }
        // The main-thread callback is queued before handlerMes gets the code; both see the same
        // resObj.
        server.handler.obtainMessage(0).sendToTarget();
        server.handlerMes.sendEmptyMessage(server.resObj.getRET_CODE());

    }
}
