/*
 * Runs a paged consultation-history request off the main thread and hands the parsed result back
 * on the main thread. excute starts a worker that reads uid, pageCurrent and pageSize from this
 * object, then fills resObj and the row buffer ms. The worker then messages handler, whose
 * main-looper callback passes that same resObj to the subclass's handleRespone. resObj is created
 * once per instance, so calling excute again writes into the same result object.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.DoctorM;

import java.util.ArrayList;
import java.util.List;

public abstract class GetZiXunMsgSevNew extends BaseServer {

    String uid;
    int pageCurrent;//当前页
    int pageSize; //每页条数
    private int doctortypeId;

    public GetZiXunMsgSevNew(String uid, int pageCurrent, int pageSize, int doctortypeId) {
        this.uid = uid;
        this.pageCurrent = pageCurrent;
        this.pageSize = pageSize;
        this.doctortypeId = doctortypeId;
        resObj = new ResObj();
        // Bound to the main looper so handleRespone runs on the UI thread whatever thread posts;
        // the message content is ignored and only resObj is passed on.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleRespone(resObj);
            }
        };
    }

    @Override
    public void excute() {
        new Thread(new GetZiXunMsgSevNewRunnable(this)).start();
    }

    public abstract void handleRespone(final ResObj response);

    ResObj resObj;
    Handler handler;

    /**
     * Row buffer of three doctors that the worker fills while grouping records; it is replaced
     * after each full row.
     */
    DoctorM[] ms = new DoctorM[3];

    /**
     * Holder for the record the worker is currently parsing.
     */
    DoctorM doctorM;


    public class ResObj {
        private String error;//错误原因，RET_CODE!=1 时由服务端返回
        /**
         * Starts empty, so a parse failure before setDoctorMs leaves callers with an empty list
         * rather than null.
         */
        private List<DoctorM[]> doctorMs = new ArrayList<DoctorM[]>();
        private int pageCount;
        private int RET_CODE;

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

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }
    }
}
