/*
 * Runnable that performs the GetGPRSIns call for its GetGprsIns owner. It posts uid and devType as
 * JSON, parses the reply into the owner's ResObj and ends by calling owner.handleResponse on the
 * thread that runs it.
 */
package com.pribefen.ybytv.gprsserver;

import android.util.Log;

import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.GprsIns;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class GprsInsRequest implements Runnable {
    final GetGprsIns owner;

    GprsInsRequest(GetGprsIns ins) {
        owner = ins;
    }

    @Override
    public void run() {
        String response = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", owner.uid);
            jsonObject.put("devType", owner.devType);

            response = owner.postJson("GetGPRSIns", jsonObject);
            Log.i("post", "GetGprsIns,Jsonobject=" + jsonObject.toString());
            // If postJson returns null, this toString throws, the catch below only logs it, and
            // response stays null.
            Log.i("post", "GetGprsIns,response=" + response.toString());

        } catch (Exception e) {
            Log.e("GetGprsIns", e.toString());
        }

        int RET_CODE = 0;
        owner.resObj.setRET_CODE(RET_CODE);
        // When the post yields no response, handleResponse gets code 0.
        if (response != null) {
            try {
                JSONObject obj = new JSONObject(response.toString());
                RET_CODE = obj.getInt("RET_CODE");
                owner.resObj.setRET_CODE(RET_CODE);
                // The data array is read only for a nonzero code, e.g. {"RET_CODE":1,"data":[...]}
                // fills the list, while {"RET_CODE":0} leaves resObj's list as it was.
                if (RET_CODE != 0) {
                    JSONArray array=obj.getJSONArray("data");
                    ArrayList<GprsIns> list=new ArrayList<GprsIns>();
                    for(int i=0;i<array.length();i++){
                        JSONObject object=array.getJSONObject(i);
                        GprsIns gprsIns=new GprsIns();
                        gprsIns.setName(object.getString("devName"));
                        // The devIco value is joined to Constant.serverIP with a slash to build
                        // the picture address.
                        gprsIns.setPic(Constant.serverIP+"/"+object.getString("devIco"));
                        gprsIns.setSerialNumber(object.getString("devNo"));
                        gprsIns.setSerialSIM(object.getString("devSIM"));
                        list.add(gprsIns);
                    }
                    owner.resObj.setList(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
                RET_CODE = 0;
                owner.resObj.setRET_CODE(RET_CODE);
            }
        }
        owner.handleResponse(owner.resObj);
    }
}
