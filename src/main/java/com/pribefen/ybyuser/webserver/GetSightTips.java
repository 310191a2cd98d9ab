/*
 * Base for requesting the home-page sight tips: a subclass implements handleResponse, calls
 * excute, and gets the filled ResObj back on the main thread. The constructor creates one ResObj
 * and a Handler bound to the main Looper. excute runs FetchSightTips on a new thread, which writes
 * into resObj and then messages the handler, whose handleMessage passes resObj to handleResponse.
 * The same ResObj is reused, so a second excute writes into the object an earlier callback
 * received.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.DriveInfo;

public abstract class GetSightTips extends BaseServer {

    /**
     * User id sent as uid in the request; fixed at construction.
     */
    int uid;
    public GetSightTips(int uid) {
        this.uid = uid;
        resObj = new ResObj();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    public void excute() {
        new Thread(new FetchSightTips(this)).start();
    }

    public abstract void handleResponse(GetSightTips.ResObj resObj);

    ResObj resObj;
    Handler handler;

    public class ResObj {
        private int RET_CODE;

        public DriveInfo getBledevice() {
            return bledevice;
        }

        public void setBledevice(DriveInfo bledevice) {
            this.bledevice = bledevice;
        }

        /**
         * Featured device from the first bledevice entry; stays null when the server sends none.
         */
        private DriveInfo bledevice;

        private int status;
        private String msg;
        private String keyTxt;
        private String titleTxt;
        private String abstractTxt;

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getKeyTxt() {
            return keyTxt;
        }

        public void setKeyTxt(String keyTxt) {
            this.keyTxt = keyTxt;
        }

        public String getTitleTxt() {
            return titleTxt;
        }

        public void setTitleTxt(String titleTxt) {
            this.titleTxt = titleTxt;
        }

        public String getAbstractTxt() {
            return abstractTxt;
        }

        public void setAbstractTxt(String abstractTxt) {
            this.abstractTxt = abstractTxt;
        }
    }
}
