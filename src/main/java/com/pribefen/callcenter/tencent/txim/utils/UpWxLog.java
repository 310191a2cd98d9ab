/*
 * Reports an event to the server from a new background thread. It builds a JSON record of user
 * type, event type, time, account uid and message, encrypts it with AESOperator's shared key, and
 * posts the ciphertext as text to the upWxLogNew endpoint. The caller gets no result.
 */
package com.pribefen.callcenter.tencent.txim.utils;

import android.util.Log;

import com.google.gson.JsonObject;
import com.pribefen.callcenter.im.IMClient;
import com.pribefen.callcenter.im.IManager;
import com.pribefen.callcenter.utils.AESOperator;
import com.pribefen.callcenter.utils.TimeHelper;
import com.pribefen.ybyhttp.BaseRequest;
import com.pribefen.ybyhttp.config.HttpConfig;

public class UpWxLog {
    public static final String TAG="UpWxLog";

    public static void upWxLogNew(final String eventType,final String msg){
        // Each call starts its own thread, so uploads from several calls can reach the server in
        // any order.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    JsonObject o = new JsonObject();
                    // 1 患者 0用户
                    if (IManager.isUserClass()) {
                        // utype is 0 when IManager reports the user class. Any other case sends 1.
                        o.addProperty("utype", 0);
                    }else{
                        o.addProperty("utype", 1);
                    }
                    o.addProperty("eventType", eventType);
                    o.addProperty("operateTime", TimeHelper.get24Time());
                    o.addProperty("uid", IMClient.getInstance().getAccountUid());
                    o.addProperty("msg", msg);
                    AESOperator.getInstance();
                    String request= AESOperator.encrypt(o.toString(), AESOperator.sKey);
                    System.out.println("request="+request);
                    // This blocking network call runs on the worker thread, never the caller's
                    // thread.
                    String response = BaseRequest.postText("",
                            HttpConfig.serverIP + "/ybysys/rest/jk/upWxLogNew",request).toString();
                    Log.i(TAG,"upWxLog>"+response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

}
