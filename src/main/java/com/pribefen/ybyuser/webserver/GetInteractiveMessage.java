/*
 * Joins or refreshes the current visitor interaction for a doctor: excute runs
 * GetInteractiveMessageRequest on a new thread, which fills resObj with online-user and follow-up
 * lists or an error and then posts to handler. The handler, bound to the main Looper, hands resObj
 * to handleResponse on the UI thread.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 加入或更新 当前交互信息
 */

public abstract class GetInteractiveMessage extends BaseServer {
    String docId;
    /**
     * One instance reused across calls; each list array is only replaced when its string passes
     * the StringUtils.strIsNull check, so old arrays can persist.
     */
    ResObj resObj;
    Handler handler;

    public class ResObj {

        private String[] userList;// 在线用户列表
        private String[] visitorList;// 随访列表

        private int RET_CODE;
        private String error;

        public String[] getUserList() {
            return userList;
        }

        public String[] getVisitorList() {
            return visitorList;
        }

        public void setUserList(String[] userList) {
            this.userList = userList;
        }

        public void setVisitorList(String[] visitorList) {
            this.visitorList = visitorList;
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

    }

    public abstract void handleResponse(ResObj ob);

    public GetInteractiveMessage(String docId) {
        this.docId = docId;
        this.resObj = new ResObj();
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    public void excute() {
        new Thread(new GetInteractiveMessageRequest(this)).start();
    }

}
