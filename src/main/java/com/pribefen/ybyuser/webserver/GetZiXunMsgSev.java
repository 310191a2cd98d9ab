/*
 * Base for loading the user's consultation records: the constructor fixes the query and creates
 * one ResObj plus a main-Looper Handler, and excute runs FetchZiXunMsg on a new thread. That
 * thread's message makes the handler pass resObj to the abstract handleRespone.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.DoctorM;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取自己的问医生咨询记录
 */
public abstract class GetZiXunMsgSev extends BaseServer {

    String uid;
    /** Current page No */
    int pageCurrent;
    /** Page size */
    int pageSize;

    private int doctortypeId;

    public GetZiXunMsgSev(String uid, int pageCurrent, int pageSize,
                          int doctortypeId) {
        this.uid = uid;
        this.pageCurrent = pageCurrent;
        this.pageSize = pageSize;
        this.doctortypeId = doctortypeId;
        resObj = new ResObj();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleRespone(resObj);
            }
        };
    }

    public void excute() {
        new Thread(new FetchZiXunMsg(this)).start();
    }

    public abstract void handleRespone(ResObj resObj);

    ResObj resObj;
    Handler handler;
    /**
     * Scratch fields the worker thread uses while grouping: doctorM holds the entry being built
     * and ms the array of four being filled.
     */
    DoctorM doctorM;
    DoctorM[] ms;

    public class ResObj {

        /**
         * Each element holds up to four doctors, with trailing slots null in the last one; empty
         * by default.
         */
        private List<DoctorM[]> doctorMs = new ArrayList<DoctorM[]>();
        private int RET_CODE;
        private String error;
        /**
         * Total pages reported by a code-1 reply; 0 until one arrives.
         */
        private int pageCount;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public List<DoctorM[]> getDoctorMs() {
            return doctorMs;
        }

        public void setDoctorMs(List<DoctorM[]> doctorMs) {
            this.doctorMs = doctorMs;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }
    }
}
