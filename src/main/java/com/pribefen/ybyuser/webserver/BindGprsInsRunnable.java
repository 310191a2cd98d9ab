/*
 * Posts a device-binding request as JSON to the BindGprsIns endpoint. It turns the reply into a
 * result code and, on success, a GprsIns describing the device.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.model.GprsIns;

import org.json.JSONObject;

class BindGprsInsRunnable implements Runnable {
    final BindGprsIns bindGprsIns;

    BindGprsInsRunnable(BindGprsIns bindGprsIns) {
        this.bindGprsIns = bindGprsIns;
    }

    @Override
    public void run() {
        JSONObject pJson = new JSONObject();
        String resJson = null;
        try {
            pJson.put("uid", bindGprsIns.uid);
            // devNo is sent under the key devSIM.
            pJson.put("devSIM", bindGprsIns.devNo);
            pJson.put("devType", bindGprsIns.devType);

        } catch (Exception e) {

            e.printStackTrace();
        }
        resJson = bindGprsIns.postJson("BindGprsIns", pJson);
        // 0 stands for no response and for any reply that fails to parse. Device data is read only
        // when RET_CODE is 1.
        bindGprsIns.resObj.setRET_CODE(0);
        if (resJson != null) {

            try {
                JSONObject json = new JSONObject(resJson.toString());
                int RET_CODE = json.getInt("RET_CODE");
                bindGprsIns.resObj.setRET_CODE(RET_CODE);
                if (RET_CODE == 1) {
                    // Reads devName, devIco and devNo from the data object. A missing key throws,
                    // and the code is reset to 0 without a GprsIns being set.
                    JSONObject jsontypes = json.getJSONObject("data");
                    GprsIns ins = new GprsIns();
                    ins.setName(jsontypes.getString("devName"));
                    ins.setPic(jsontypes.getString("devIco"));
                    ins.setSerialNumber(jsontypes.getString("devNo"));
                    bindGprsIns.resObj.setGi(ins);
                }

            } catch (Exception e) {
                e.printStackTrace();
                bindGprsIns.resObj.setRET_CODE(0);
            }
        }
        // Called on this worker thread rather than through a handler.
        bindGprsIns.handleResponse(bindGprsIns.resObj);
    }
}
