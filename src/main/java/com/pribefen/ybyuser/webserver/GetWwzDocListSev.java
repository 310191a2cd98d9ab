/*
 * Base for loading wwz doctor pages: excute starts FetchWwzDocList with the requested department,
 * page and rows. The main-Looper Handler created in the constructor later passes the shared resObj
 * to the abstract handleResponse on the main thread.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.DoctorM;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取 问问转 可以 浏览的 医生
 */
public abstract class GetWwzDocListSev extends BaseServer {
    public GetWwzDocListSev() {
        resObj = new ResObj();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    public void excute(int departId, int page, int rows) {
        new Thread(new FetchWwzDocList(this, departId, page, rows)).start();
    }

    public abstract void handleResponse(ResObj resObj);

    ResObj resObj;
    Handler handler;
    /**
     * Comma-prefixed doctor accounts built by the worker thread, e.g. ",a,b" for accounts a and b;
     * reset on each code-1 reply.
     */
    String wwzDoc_list;

    public class ResObj {

        private int RET_CODE;
        /**
         * Starts empty, so handleResponse sees an empty list rather than null when no reply has
         * filled it.
         */
        private List<DoctorM> WeiDocs = new ArrayList<DoctorM>();
        private String error;
        private int total;// 所有的问问转 医生

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<DoctorM> getWeiDocs() {
            return WeiDocs;
        }

        public void setWeiDocs(List<DoctorM> weiDocs) {
            WeiDocs = weiDocs;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }
}
