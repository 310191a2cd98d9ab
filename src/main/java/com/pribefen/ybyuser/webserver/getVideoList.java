/*
 * A caller subclasses this with handleResponse, builds it from a video type code and calls excute
 * to fetch a list of videos through VideoListRequest on a new thread. When that thread sends
 * message 0, the main-looper handler calls handleResponse on the UI thread with the shared ResObj.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.VideoM;

import java.util.List;

public abstract class getVideoList extends BaseServer {
    ResObj resObj;
    int videoType;
    Handler handler;


    public getVideoList(int videoType) {
        this.videoType = videoType;
        resObj = new ResObj();
        // The handler ignores the message's contents and always delivers the same ResObj instance.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleResponse(resObj);
            }
        };
    }

    public abstract void handleResponse(ResObj resObj);


    public void excute() {
        new Thread(new VideoListRequest(this)).start();
    }


    /**
     * RET_CODE is 11 for no reply, 12 for a parse failure, and otherwise the server's code.
     * videoMs is set only on code 1, with every entry complete.
     */
    public class ResObj {
        private int RET_CODE;
        private String error;
        private List<VideoM> videoMs;

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public List<VideoM> getVideoMs() {
            return videoMs;
        }

        public void setVideoMs(List<VideoM> videoMs) {
            this.videoMs = videoMs;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }


    }
}
