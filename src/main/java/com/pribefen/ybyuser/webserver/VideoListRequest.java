/*
 * Posts a video type, app id and user id to "GetVideoList" and turns the "data" array into VideoM
 * objects with a URL, a name and an icon picture. The result is stored on the owner's ResObj.
 * Message 0 then makes the owner's main-looper handler call handleResponse, and handlerMes
 * receives the final RET_CODE.
 */
package com.pribefen.ybyuser.webserver;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.config.Constant;
import com.pribefen.ybyuser.config.MyToast;
import com.pribefen.ybyuser.model.VideoM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoListRequest implements Runnable {
    final getVideoList server;

    VideoListRequest(getVideoList getvideolist) {
        this.server = getvideolist;
    }

    public void run() {
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("typeVideo", this.server.videoType);
            jsobj.put("appId", Constant.appID);
            jsobj.put("uid", MyApplication.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
            // If building the request fails, handleResponse is called directly on this worker
            // thread and neither handler receives a message.
            this.server.handleResponse(this.server.resObj);

            return;
        }

        String json = this.server.postJson("GetVideoList", jsobj);
        MyToast.makeText(json + "===GetVideoList==");

        // Code 11 marks "no reply" and survives only when postJson returns null.
        this.server.resObj.setRET_CODE(11);
        if (null != json)
            try {

                JSONObject reObj = new JSONObject(json.toString());

                int reCode = reObj.getInt("RET_CODE");
                this.server.resObj.setRET_CODE(reCode);
                if (1 == this.server.resObj.getRET_CODE()) {
                    List<VideoM> videoMs = new ArrayList<>();
                    JSONArray jsonArray = reObj.getJSONArray("data");
                    // Every entry must have "videoUrl", "videoName" and "icon". Because the list
                    // is stored only after the loop, one bad entry gives code 12 with no list at
                    // all.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject ro = jsonArray.getJSONObject(i);
                        VideoM videoM = new VideoM();
                        videoM.setVideoUrl(ro.getString("videoUrl"));
                        videoM.setVideoName(ro.getString("videoName"));
                        videoM.setVideopic(ro.getString("icon"));
                        videoMs.add(videoM);
                    }
                    this.server.resObj.setVideoMs(videoMs);
                }
            } catch (Exception e) {
                this.server.resObj.setRET_CODE(12);
            }

        // Message 0 brings handleResponse onto the main thread. handlerMes receives 1, 11, 12 or
        // the server's own code.
        this.server.handler.sendEmptyMessage(0);
        this.server.handlerMes.sendEmptyMessage(this.server.resObj.getRET_CODE());
    }
}
