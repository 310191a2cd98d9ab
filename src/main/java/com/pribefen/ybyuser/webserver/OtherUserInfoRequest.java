/*
 * Fetches another user's profile over SOAP on a worker thread and reports the outcome through the
 * owning getOtherUserInfo. The request carries the app id, the target calluid and the current user
 * id, and the reply is a JSON string. RET_CODE is set in stages: 11 before parsing, then the
 * server's own code, or 12 if the JSON cannot be read. On code 1 a FriendInfo is built from the
 * data object; on any other code the error text is stored. Two messages then follow: one makes the
 * owner's main-looper handler call handleResponse, and the other sends the code to handlerMes.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.FriendInfo;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class OtherUserInfoRequest implements Runnable {
    final getOtherUserInfo server;

    OtherUserInfoRequest(getOtherUserInfo getotheruserinfo) {
        this.server = getotheruserinfo;
    }

    public void run() {
        HttpTransportSE httpsndsev = new HttpTransportSE(BaseServer.BASE_URL + "WeiSev.asmx?op=getOtherUserInfo");

        // 110 is the ksoap2 value for SOAP 1.1.
        SoapSerializationEnvelope soapenvelope = new SoapSerializationEnvelope(110);
        SoapObject rpcg = new SoapObject("http://jiankang.com/", "getOtherUserInfo");

        rpcg.addProperty("appId", Integer.valueOf(Constant.appID));

        rpcg.addProperty("calluid", this.server.calluid);

        rpcg.addProperty("uid", Integer.valueOf(MyApplication.getUserId()));

        // The dotNet flag makes ksoap2 encode the request the way an ASP.NET asmx endpoint
        // expects.
        soapenvelope.dotNet = true;

        soapenvelope.setOutputSoapObject(rpcg);
        try {
            // A failed call is only logged, so the response read below decides what happens next.
            httpsndsev.call("http://jiankang.com/getOtherUserInfo", soapenvelope);
        } catch (Exception e) {
            Log.e("e", e.toString());
        }
        SoapPrimitive result = null;
        try {
            result = (SoapPrimitive) soapenvelope.getResponse();
        } catch (Exception e) {
            Log.e("e", e.toString());
        }
        // Code 11 stays in place when no response primitive could be read, for example after a
        // network failure.
        this.server.resObj.setRET_CODE(11);
        if (null != result) {
            try {
                JSONObject obj = new JSONObject(result.toString());
                int method = obj.getInt("RET_CODE");
                this.server.resObj.setRET_CODE(method);
                Log.i("msgt", "返回数据" + obj.toString());
                // Code 1 is the only success path. Here "_uId" is read as an int and turned into a
                // String for FriendInfo.
                if (1 == method) {
                    JSONObject data = obj.getJSONObject("data");
                    FriendInfo fi = new FriendInfo();
                    Log.i("msgt", data.toString());
                    fi.setFriendName(data.getString("_uLoginName"));
                    Log.i("msgt", "1");
                    fi.setUserId(data.getInt("_uId") + "");
                    Log.i("msgt", "2");

                    fi.setHW_Tell(data.getString("huaweiTel"));
                    Log.i("msgt", "3");

                    this.server.resObj.setFriendInfo(fi);
                    Log.i("msgt", "4" + fi.toString());
                } else {
                    String error = obj.getString("error");
                    this.server.resObj.setError(error);
                }
            } catch (Exception e) {
                // Any parse failure replaces the code already stored, including a missing "error"
                // field on the failure path. For example, a reply with RET_CODE 1 but no
                // "huaweiTel" ends with code 12 and no friendInfo set.
                this.server.resObj.setRET_CODE(12);
            }
        }
        // Message 0 reaches the handler on the main looper, which calls handleResponse. The second
        // message reuses the final RET_CODE as its "what" value.
        this.server.handler.sendEmptyMessage(0);
        this.server.handlerMes.sendEmptyMessage(this.server.resObj.getRET_CODE());

    }
}
