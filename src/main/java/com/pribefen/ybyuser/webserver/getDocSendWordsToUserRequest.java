/*
 * Runs on a background thread for getDocSendWordsToUser. It calls the getDocSendWordsToUser SOAP
 * operation with docId, the current uid and the time string, then parses the JSON string result
 * into resObj. On RET_CODE 1 it builds a PushMesMode list from the data array and stores the
 * reply's time. Afterwards it notifies the main-thread handler and handlerMes.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.model.PushMesMode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class getDocSendWordsToUserRequest implements Runnable {
    final getDocSendWordsToUser sev;

    getDocSendWordsToUserRequest(getDocSendWordsToUser getDocSendWordsToUser) {
        sev = getDocSendWordsToUser;
    }

    public void run() {
        String url = sev.BASE_URL + "JKDoctorIMSev.asmx?op=getDocSendWordsToUser";
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        HttpTransportSE ht = new HttpTransportSE(url);
        SoapObject rpc = new SoapObject("http://jiankang.cn/", "getDocSendWordsToUser");
        rpc.addProperty("docId", sev.docId);
        // uid is sent as a string property, converted by concatenation with an empty string.
        rpc.addProperty("uid", MyApplication.getUserId() + "");
        rpc.addProperty("time", sev.timeString);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(rpc);
        try {
            // Failures here and in getResponse are swallowed without logging; the null check below
            // then ends in RET_CODE 11.
            ht.call("http://jiankang.cn/getDocSendWordsToUser", soapEnvelope);
        } catch (Exception e) {

        }
        SoapPrimitive response = null;
        try {
            response = (SoapPrimitive) soapEnvelope.getResponse();
        } catch (Exception e) {

        }
        String requestJson = null;
        if (response != null) {
            requestJson = response.toString();
        }
        sev.resObj.setRET_CODE(11);
        if (requestJson != null) {
            try {
                JSONObject object = new JSONObject(requestJson.toString());
                int RET_CODE = object.getInt("RET_CODE");
                // The server code is stored before any data is parsed. A non-1 code therefore
                // reaches the callback as is, with no error text and no list.
                sev.resObj.setRET_CODE(RET_CODE);
                //json获取数据
                if (RET_CODE == 1) {
                    JSONArray data = object.getJSONArray("data");
                    ArrayList<PushMesMode> zfList = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        PushMesMode pushMesMode = new PushMesMode();
                        // Only msg is copied from each element. A missing msg aborts the whole
                        // list and gives RET_CODE 12.
                        JSONObject personObject = data.getJSONObject(i);
                        String msg = personObject.getString("msg");
                        pushMesMode.setMes(msg);
                        zfList.add(pushMesMode);
                    }
                    // Read after the list is built; if time is missing, the catch runs and neither
                    // list nor time is stored.
                    String time = object.getString("time");
                    sev.resObj.setTimeString(time);
                    sev.resObj.setZfList(zfList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                sev.resObj.setRET_CODE(12);
            }
        }
        // Same effect as obtaining and sending message 0; posted after all resObj writes are done.
        sev.handler.sendEmptyMessage(0);
        sev.handlerMes.sendEmptyMessage(sev.resObj.getRET_CODE());
    }
}
