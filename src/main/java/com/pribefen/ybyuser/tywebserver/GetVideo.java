/*
 * Base for a request that takes a uid and a vid and passes a ResObj to a subclass's handlResponse.
 * The constructor binds a Handler to the main looper, so any message sent to it runs handlResponse
 * on the UI thread with the single resObj made at construction.
 */
package com.pribefen.ybyuser.tywebserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.tymodel.TyVideoM;
import com.pribefen.ybyuser.webserver.BaseServer;

public abstract class GetVideo extends BaseServer {
    private String uid;
    private String vid;
    private ResObj resObj;
    private Handler handler;

    public GetVideo(String uid, String vid) {
        this.uid = uid;
        this.vid = vid;
        resObj = new ResObj();
        // The message's contents are ignored, and each message hands over the same resObj, so that
        // object must be filled before a message is sent.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handlResponse(resObj);
            }
        };
    }

    public void excute() {
    }

    /**
     * Result holder: RES_CODE and code_desc describe the outcome, and videoM carries the video
     * data.
     */
    public class ResObj {
        private int RES_CODE;
        private String code_desc;
        private TyVideoM videoM;

        public int getRES_CODE() {
            return RES_CODE;
        }

        public void setRES_CODE(int RES_CODE) {
            this.RES_CODE = RES_CODE;
        }

        public TyVideoM getVideoM() {
            return videoM;
        }

        public void setVideoM(TyVideoM videoM) {
            this.videoM = videoM;
        }

        public String getCode_desc() {
            return code_desc;
        }

        public void setCode_desc(String code_desc) {
            this.code_desc = code_desc;
        }
    }

    public abstract void handlResponse(ResObj resObj);
}
