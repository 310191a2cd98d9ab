/*
 * Runs the joinVisitor SOAP call for a GetInteractiveMessage, sending its docId and the current
 * user id, and turns the JSON reply into the owner's resObj. It then signals twice: handler
 * triggers handleResponse, and handlerMes receives the final RET_CODE as the message's what value.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.util.StringUtils;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class GetInteractiveMessageRequest implements Runnable {
    GetInteractiveMessage ob;

    GetInteractiveMessageRequest(GetInteractiveMessage ob) {
        this.ob = ob;
    }

    @Override
    public void run() {
        HttpTransportSE ht = new HttpTransportSE(BaseServer.BASE_URL
                + "JKDoctorIMSev.asmx?op=joinVisitor");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        SoapObject request = new SoapObject("http://jiankang.cn/",
                "joinVisitor");
        // The uid comes from MyApplication.getUserId() at run time, not from the owner object.
        request.addProperty("docId", ob.docId);
        request.addProperty("uid", MyApplication.getUserId());
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        try {
            ht.call("http://jiankang.cn/joinVisitor", envelope);
        } catch (Exception e) {
            Log.e("e", e.toString());
        }
        SoapPrimitive sp = null;
        try {
            sp = (SoapPrimitive) envelope.getResponse();
        } catch (Exception e) {
            Log.e("e", e.toString());
        }
        // 11 marks that no reply was read, since call and read errors above are only logged; it is
        // overwritten once sp exists.
        ob.resObj.setRET_CODE(11);
        if (sp != null) {
            try {
                JSONObject jo = new JSONObject(sp.toString());
                int RET_CODE = jo.getInt("RET_CODE");
                ob.resObj.setRET_CODE(RET_CODE);
                if (RET_CODE == 1) {
                    JSONObject joData = jo.getJSONObject("data");
                    String userList = joData.getString("userList");
                    String visitorList = joData.getString("visitorList");
                    // Each list arrives as one semicolon-separated string, e.g. "u1;u2;u3" becomes
                    // three entries; a value rejected by StringUtils.strIsNull leaves the previous
                    // array untouched.
                    if (!StringUtils.strIsNull(userList)) {
                        String[] userArray = userList.split(";");
                        ob.resObj.setUserList(userArray);
                    }
                    if (!StringUtils.strIsNull(visitorList)) {
                        String[] visitorArray = visitorList.split(";");
                        ob.resObj.setVisitorList(visitorArray);
                    }
                } else {
                    String error = jo.getString("error");
                    ob.resObj.setError(error);
                }
            } catch (Exception e) {
                // 12 marks a malformed reply and replaces any code already set, e.g. a reply with
                // RET_CODE 0 but no error key ends as 12.
                ob.resObj.setRET_CODE(12);
            }
        }
        ob.handler.sendEmptyMessage(0);
        ob.handlerMes.sendEmptyMessage(ob.resObj.getRET_CODE());
    }

}
