package com.pribefen.ybyuser.webserver;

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
            ma.handleResponse(ma.resObj);
            return;
        }
        String s = ma.postJson("UnBindGprsIns",jsonObject);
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
        ma.handleResponse(ma.resObj);
    }
}
