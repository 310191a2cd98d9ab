/*
 * Worker-thread job started by UpdataCrashRecord.excute. It packs the user id, app id,
 * crash-record JSON and access value into a JSONObject. It then sets the shared ResObj code to 11
 * and reports it through handleRespone and handlerMes.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;

import org.json.JSONObject;

class CrashRecordRunnable implements Runnable {
    final UpdataCrashRecord ma;
    CrashRecordRunnable(UpdataCrashRecord ma) {
        this.ma = ma;
    }

    @Override
    public void run() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("uid", MyApplication.getUserId());
            jsonObject.put("appid", Constant.appID);
            jsonObject.put("CrashRecordListJson",ma.CrashRecordListJson);
            jsonObject.put("AccessIn",BaseServer.AccessIn);
        }catch (Exception e){
            e.printStackTrace();
            // If a put fails, the code keeps whatever value it had, and no handlerMes message is
            // sent.
            ma.handleRespone(ma.resObj);
            return;
        }
        ma.resObj.setRET_CODE(11);
        ma.handleRespone(ma.resObj);
        ma.handlerMes.sendEmptyMessage(ma.resObj.getRET_CODE());
    }
}
