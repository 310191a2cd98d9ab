/*
 * Performs the getCZList SOAP call for a GetCZList on a worker thread. It reads the request values
 * from the server object and writes RET_CODE and the record list into its ResObj. It ends by
 * posting to the server's Handler so handleResponse runs on the main thread, also after a failed
 * call.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.util.Log;

import com.pribefen.ybyuser.webserver.BaseServer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class GetCZListRunnable implements Runnable {
    final GetCZList server;

    GetCZListRunnable(GetCZList server) {
        this.server = server;
    }

    @Override
    public void run() {
        HttpTransportSE transport = new HttpTransportSE(BaseServer.BASE_URL + "MoneySev.asmx?op=getCZList");
        // SOAP 1.1 版本
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

        SoapObject rpc = new SoapObject("http://jiankang.com/", "getCZList");

        // 在设置setOutputSoapObject之前要先调用addProperty增加相应的存根参数
        rpc.addProperty("uid", server.uid);
        rpc.addProperty("page", server.page);
        rpc.addProperty("pageSize", Integer.MAX_VALUE);

        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);

        // Starts at 0 so an unparsed reply counts as failure; 2 marks a thrown call, and a parsed
        // RET_CODE replaces both.
        server.resObj.setRET_CODE(0);
        try {
            transport.call("http://jiankang.com/getCZList",
                    envelope);
        } catch (Exception e) {
            Log.e("GetCZList", e.toString());
            server.resObj.setRET_CODE(2);
        }

        // 获取返回结果
        SoapPrimitive response = null;
        try {
            response = (SoapPrimitive) envelope.getResponse();
        } catch (Exception e) {
            Log.e("GetCZList", e.toString());
        }

        if (response != null) {
            try {
                final JSONObject json = new JSONObject(
                        response.toString());
                int RET_CODE = json.getInt("RET_CODE");
                server.resObj.setRET_CODE(RET_CODE);
                if (RET_CODE != 0) {
                    // 转换成功开始import

                    JSONArray jsonArray = json.getJSONArray("data");

                    // Built locally and stored only after every row parses, so a bad row leaves
                    // the previous list in place rather than a partial one.
                    ArrayList<String[]> zfList = new ArrayList<String[]>();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        // Each row's payTime, payType and price are read with getString into a
                        // three-element array in that order; a missing key throws, and the catch
                        // sets the code to 0.
                        String[] s = {jsonArray.getJSONObject(i).getString("payTime"), jsonArray.getJSONObject(i).getString("payType"), jsonArray.getJSONObject(i).getString("price")};

                        zfList.add(s);

                    }

                    server.resObj.setZfList(zfList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                server.resObj.setRET_CODE(0);
            }
        }
        // 通知主线程
        server.handler.sendEmptyMessage(0);

    }
}
