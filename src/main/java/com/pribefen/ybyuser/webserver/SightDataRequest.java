/*
 * Posts uid, id and ip as a JSON text body to the getSightData REST endpoint and turns the reply's
 * "status" into a RET_CODE on the owner's bean. Status 1 or 3 replaces the whole bean with one
 * parsed by JsonUtils as a list of OrderM. A main-looper handler then calls handleResponse, and
 * handlerMes receives the code.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.model.OrderM;
import com.pribefen.ybyuser.util.CommonListBean;
import com.pribefen.ybyuser.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SightDataRequest implements Runnable {
    final getSightData server;

    SightDataRequest(getSightData server) {
        this.server = server;
    }

    @Override
    public void run() {

        String json;
        try {
            JSONObject jb = new JSONObject();
            jb.put("uid", server.uid);
            jb.put("id", server.id);
            jb.put("ip", server.ip);

            json = server.postText1("/ybysys/rest/sightController/getSightData", jb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building or posting the request is treated the same as no reply.
            json = null;
        }
        // Code 11 is written to the current bean and stays there only when json is null. Any
        // parsed outcome overwrites it.
        server.commonBean.setRET_CODE(11);
        Log.e("网络请求", String.valueOf(json));
        if (null != json)
            try {
                JSONObject obj = new JSONObject(json.toString());
                int status = obj.getInt("status");
                if (status == 1) {
                    // Replacing the field matters here: the owner's handler reads commonBean when
                    // the message arrives, so it receives this new bean, not the one created in
                    // the constructor.
                    server.commonBean = JsonUtils.getBean(json, CommonListBean.class, OrderM.class);
                    server.commonBean.setRET_CODE(1);
                } else if (status == 3) {
                    server.commonBean = JsonUtils.getBean(json, CommonListBean.class, OrderM.class);
                    server.commonBean.setRET_CODE(3);
                } else {
                    // Any other status keeps the original bean and marks it 0.
                    server.commonBean.setRET_CODE(0);
                }
            } catch (JSONException e) {
                // Only JSONException maps to 12. Other runtime failures during bean parsing are
                // not caught here.
                server.commonBean.setRET_CODE(12);
            }

        // Both messages go out after commonBean holds its final object, so handleResponse and
        // handlerMes agree on the code.
        server.handler.sendEmptyMessage(0);

        server.handlerMes.sendEmptyMessage(server.commonBean.getRET_CODE());

    }
}
