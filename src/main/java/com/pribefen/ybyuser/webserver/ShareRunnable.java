/*
 * Worker for ShareSev that posts uid, data type and the image string as JSON through postJson
 * under the name ShareImageSev. It logs the request and reply, maps the reply into ResObj, and
 * signals the main-thread handler and handlerMes.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.config.MyToast;

import org.json.JSONObject;

class ShareRunnable implements Runnable{
    final ShareSev pp;
    ShareRunnable(ShareSev pp){
        this.pp=pp;
    }


    @Override
    public void run() {
        JSONObject jsonObject=null;
        String result=null;
        try {
            jsonObject=new JSONObject();
            jsonObject.put("uid",pp.uid);
            jsonObject.put("dataType",pp.dataType);
            jsonObject.put("imgs",pp.imgs);

            result=pp.postJson("ShareImageSev",jsonObject);
            Log.i("postt","ShareSev,Jsonobject="+jsonObject.toString());
            if(result!=null) {
                Log.i("postt", "ShareSev,response=" + result.toString());
            }else{
                Log.i("postt", "ShareSev报空");
            }
        }catch (Exception e){
            // An exception is only logged. If it came before postJson returned, result stays null
            // and code 11 is kept.
            MyToast.printlog("ShareSev",e.toString());
        }

        pp.resObj.setRET_CODE(11);
        if (result!=null) {
            try {
                JSONObject obj = new JSONObject(result.toString());
                int RESULT_CODE = obj.getInt("RET_CODE");
                // Code 1 needs both the id and title keys, and missing either gives 12. Any other
                // server code becomes 0 with no error text stored.
                if (RESULT_CODE == 1) {
                    pp.resObj.setRET_CODE(1);
                    long id=obj.getLong("id");
                    String title=obj.getString("title");
                    pp.resObj.setId(id);
                    pp.resObj.setTitle(title);
                } else {
                    pp.resObj.setRET_CODE(0);
                }

            } catch (Exception e) {
                pp.resObj.setRET_CODE(12);
            }
        }
        // Message 0 makes the main-looper handler call handleResponse; handlerMes gets the final
        // code.
        pp.handler.obtainMessage(0).sendToTarget();
        pp.handlerMes.sendEmptyMessage(pp.resObj.getRET_CODE());
    }
}
