/*
 * Calls the createCZUrl SOAP operation with the uid, pay type and amount stored on a CreateCZ. It
 * parses the returned JSON string into that CreateCZ's ResObj, then posts to its main-looper
 * handler so handleResponse runs on the UI thread.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class CreateCZRunnable implements Runnable {
    final CreateCZ createCZ;
    CreateCZRunnable(CreateCZ createCZ){this.createCZ=createCZ;}
    @Override
    public void run() {
        String url = BaseServer.BASE_URL + "MoneySev.asmx?op=createCZUrl";
        HttpTransportSE ht = new HttpTransportSE(url);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        SoapObject request = new SoapObject("http://jiankang.com/",
                "createCZUrl");
        request.addProperty("uid", createCZ.uid);
        request.addProperty("payType", createCZ.payType);
        // The float amount is sent in its string form, so 12.5f becomes "12.5" and 10f becomes
        // "10.0".
        request.addProperty("money", createCZ.money + "");
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // 0 is the default and also marks a reply that failed to parse; 2 marks a failed call. A
        // readable reply replaces either one with the server's RET_CODE.
        createCZ.resObj.setRET_CODE(0);
        try {
            ht.call("http://jiankang.com/createCZUrl", envelope);

        } catch (Exception e) {
            Log.e("CreateCZ", e.toString());
            createCZ.resObj.setRET_CODE(2);
        }
        SoapPrimitive resSoap = null;
        try {
            resSoap = (SoapPrimitive) envelope.getResponse();
        } catch (Exception e) {
            Log.e("CreateCZ", e.toString());
        }

        if (resSoap != null) {

            try {
                JSONObject json = new JSONObject(resSoap.toString());

                int RET_CODE = json.getInt("RET_CODE");

                createCZ.resObj.setRET_CODE(RET_CODE);

                // Any nonzero code, not only 1, leads to reading the pay-type fields. An unlisted
                // payType sets only payType.
                if (RET_CODE != 0) {
                    createCZ.resObj.setPayType(createCZ.payType);
                    if (createCZ.payType == 1)
                        createCZ.resObj.setPayUrl(json.getString("payUrl"));

                    if (createCZ.payType == 4) {
                        String aliOrder = json.getString("AliOrder");
                        String aliSign = json.getString("AliSign");
                        createCZ.resObj.setAliOrder(aliOrder);
                        createCZ.resObj.setAliSign(aliSign);
                    }

                    if(createCZ.payType == 7) {
                        String skyOrderNo = json.getString("skyOrderNo");
                        createCZ.resObj.setSkyOrderNo(skyOrderNo);
                    }

                    if(createCZ.payType == 8) {
                        String xmOrderNo = json.getString("xmOrderNo");
                        createCZ.resObj.setXmOrderNo(xmOrderNo);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // On a parse error the code becomes 0, but payType stays set if it was already
                // copied. For payType 4, both Ali fields are read before either is stored.
                createCZ.resObj.setRET_CODE(0);
            }
        }

        // Sent on every path that reaches here, so handleResponse also runs after failures.
        createCZ.handler.sendEmptyMessage(0);

    }
}
