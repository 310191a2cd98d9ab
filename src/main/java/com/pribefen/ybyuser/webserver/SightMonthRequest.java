/*
 * Asks the getSightMonth REST endpoint for one user's monthly sight records and stores the outcome
 * on the owner's CommonListBean. A "status" of 1 or 3 swaps in a freshly parsed bean of
 * SightMonthM items that carries that status as RET_CODE. Other statuses give 0, a missing reply
 * gives 11, and unreadable JSON gives 12. Message 0 then triggers handleResponse on the main
 * looper, and handlerMes receives the code.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.model.SightMonthM;
import com.pribefen.ybyuser.util.CommonListBean;
import com.pribefen.ybyuser.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SightMonthRequest implements Runnable {
    final getSightMonth server;

    SightMonthRequest(getSightMonth server) {
        this.server = server;
    }

    public void run() {
        String json;
        try {
            JSONObject jb = new JSONObject();
            jb.put("uid", server.uid);
            json = server.postText1("/ybysys/rest/sightController/getSightMonth", jb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to build or send the request leaves json null, so the outcome is reported
            // as 11.
            json = null;
        }
        // This 11 is set on the bean made in the constructor and survives only when there is no
        // reply.
        server.commonListBean.setRET_CODE(11);
        Log.e("网络请求", String.valueOf(json));
        if (null != json)
            try {
                JSONObject obj = new JSONObject(json.toString());
                int status = obj.getInt("status");
                if (status == 1) {
                    // The field is reassigned so that the handler, which reads commonListBean at
                    // delivery time, passes on the parsed bean.
                    server.commonListBean = JsonUtils.getBean(json, CommonListBean.class, SightMonthM.class);
                    server.commonListBean.setRET_CODE(1);
                } else if (status == 3) {
                    server.commonListBean = JsonUtils.getBean(json, CommonListBean.class, SightMonthM.class);
                    server.commonListBean.setRET_CODE(3);
                } else {
                    // On statuses other than 1 and 3 the constructor's bean is kept and marked 0,
                    // and no records are parsed.
                    server.commonListBean.setRET_CODE(0);
                }
            } catch (JSONException e) {
                server.commonListBean.setRET_CODE(12);
            }

        // The second message carries the final code, taken from whichever bean the field now
        // holds.
        server.handler.sendEmptyMessage(0);

        server.handlerMes.sendEmptyMessage(server.commonListBean.getRET_CODE());
    }
}
