/*
 * Asks the server for the newest app version on a background thread and stores the outcome in the
 * owning VersionSev's shared ResObj. run builds a JSON body from the user id and the service's
 * appId and apVersionId, posts it through service.postJson, and parses the reply. It then signals
 * service.handler, whose main-thread callback passes resObj to handleResponse. Last, it sends
 * service.handlerMes a message whose what is the final RET_CODE.
 */
package com.pribefen.ybyuser.webserver;

import android.util.Log;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.model.VersionM;

import org.json.JSONException;
import org.json.JSONObject;

class GetNewVersionTask implements Runnable {
    final VersionSev service;

    GetNewVersionTask(VersionSev service) {
        this.service = service;
    }

    @Override
    public void run() {
        JSONObject jobj = new JSONObject();
        try {

            jobj.put("uid", MyApplication.getUserId());
            jobj.put("appId", service.appId);
            jobj.put("apVersionId", service.apVersionId);
        } catch (Exception e) {
            e.printStackTrace();
            // If the request body cannot be built, handleResponse is called directly on this
            // worker thread with the untouched resObj, and neither handler is signalled.
            service.handleResponse(service.resObj);
            return;
        }
        String str = service.postJson("GetNewAPPVersion", jobj);
        Log.e("GetNewAPPVersion", str + "");
        // Preset so that a null reply leaves RET_CODE at 11; a parseable reply overwrites it with
        // the server's own code.
        service.resObj.setRET_CODE(11);
        if (str != null) {
            try {
                jobj = new JSONObject(str.toString());
                int i = jobj.getInt("RET_CODE");
                service.resObj.setRET_CODE(i);
                if (i == 1) {
                    if (jobj.has("msg")) {
                        String msg = jobj.getString("msg");
                        service.resObj.setMsg(msg);
                    }
                    if (jobj.has("data")) {
                        JSONObject jobjlgfwz = jobj.getJSONObject("data");
                        if (jobjlgfwz.has("mstatic")) {
                            int mstatic = jobjlgfwz.getInt("mstatic");
                            service.resObj.setMstatic(mstatic);
                        }
                        // These fields are read with getInt and getString, which throw when a key
                        // is missing, so any absent field lands in the catch and RET_CODE becomes
                        // 12 even though 1 was stored above.
                        int xinbanBen = jobjlgfwz.getInt("_apVersionId");
                        String apVersionName = jobjlgfwz
                                .getString("_apVersionName");
                        String apDownloadUrl = jobjlgfwz
                                .getString("_apDownloadUrl");
                        String apUpdateExplain = jobjlgfwz
                                .getString("_apUpdateExplain");
                        String apUpdateTime = jobjlgfwz
                                .getString("_apUpdateTime");

                        // Relative paths are prefixed with Constant.serverIPserver, so
                        // "/apk/app.apk" becomes serverIPserver + "/apk/app.apk"; a value that
                        // already contains "://" is kept as it is.
                        if (!apDownloadUrl.contains("://")) {
                            apDownloadUrl = Constant.serverIPserver
                                    + apDownloadUrl;
                        }
                        VersionM versionM = new VersionM();
                        versionM.setApVersionId(xinbanBen);
                        versionM.setApVersionName(apVersionName);
                        versionM.setApDownloadUrl(apDownloadUrl);
                        versionM.setApUpdateExplain(apUpdateExplain);
                        service.resObj.setVersionM(versionM);
                    }
                } else {
                    // A reply with a code other than 1 must carry "msg"; without it the
                    // JSONException turns RET_CODE into 12.
                    String msg = jobj.getString("msg");
                    service.resObj.setMsg(msg);
                }
            } catch (JSONException e) {
                service.resObj.setRET_CODE(12);
            }
        }

        service.handler.sendEmptyMessage(0);
        service.handlerMes.sendEmptyMessage(service.resObj.getRET_CODE());
    }
}
