/*
 * Fetches the messages a doctor has sent to the current user, starting from a given time, and
 * returns them on the main thread. excute starts a getDocSendWordsToUserRequest thread that fills
 * resObj and posts to handler. The handler's main-looper callback then calls handleRespone with
 * that resObj.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.PushMesMode;

import java.util.ArrayList;

/**
 * 获取医生发给用户的消息
 */
public abstract class getDocSendWordsToUser extends BaseServer {
    Handler handler;
    ResObj resObj;
    String docId;
    /**
     * Sent unchanged as the time property of the SOAP request.
     */
    String timeString;

    public getDocSendWordsToUser( String docId, String timeString) {
        this.docId = docId;
        this.timeString = timeString;
        resObj = new ResObj();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleRespone(resObj);
            }
        };
    }

    public abstract void handleRespone(ResObj resObj);

    public void excute(){
        new Thread(new getDocSendWordsToUserRequest(this)).start();
    }
    public class ResObj {
        private int RET_CODE;//请求结果码
        private String error;
        /**
         * Replaced with the reply's time on a fully parsed RET_CODE 1 reply; stays null otherwise.
         */
        String timeString = null;
        /**
         * Null until a RET_CODE 1 reply is parsed. It then holds one entry per data element, so it
         * is empty for an empty array.
         */
        ArrayList<PushMesMode> zfList;

        public String getTimeString() {
            return timeString;
        }

        public void setTimeString(String timeString) {
            this.timeString = timeString;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }
        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public ArrayList<PushMesMode> getZfList() {
            return zfList;
        }

        public void setZfList(ArrayList<PushMesMode> zfList) {
            this.zfList = zfList;
        }
    }
 }
