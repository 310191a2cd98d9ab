/*
 * Worker for UnBindGprsIns that posts the current user id and device number as JSON through
 * postJson under the name UnBindGprsIns. It copies the reply's RET_CODE into ResObj and hands
 * ResObj to handleResponse on the main thread.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;

import com.pribefen.ybyuser.MyApplication;

import org.json.JSONObject;

class UnBindRunnable implements Runnable{
    final UnBindGprsIns ma;
    UnBindRunnable(UnBindGprsIns ma){
        this.ma = ma;
    }

    @Override
    public void run() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", MyApplication.getUserId());
            jsonObject.put("devSIM", ma.devNo);
        }catch (Exception e){
            e.printStackTrace();
            deliver();
            return;
        }
        String s = ma.postJson("UnBindGprsIns",jsonObject);
        // The default 0 covers both a null reply and unparsable JSON; otherwise the server code is
        // stored unchanged.
        ma.resObj.setRET_CODE(0);
        if (s!=null){
            try {
                JSONObject object= new JSONObject(s.toString());
                int code  =  object.getInt("RET_CODE");
                ma.resObj.setRET_CODE(code);
            }catch (Exception e){
                e.printStackTrace();
                ma.resObj.setRET_CODE(0);
            }
        }
        deliver();
    }

    /**
     * Each run calls this exactly once, including the early-return path. It creates a fresh
     * main-looper Handler and posts the callback, so handleResponse runs on the UI thread.
     */
    private void deliver() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ma.handleResponse(ma.resObj);
            }
        });
    }
}
