/*
 * Holds the user id, devNo and device type for a BindGprsIns request. excute starts
 * BindGprsInsRunnable on a new thread. The runnable posts the request, fills resObj and calls
 * handleResponse directly on that worker thread, so subclasses must switch to the UI thread
 * themselves before touching views.
 */
package com.pribefen.ybyuser.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.GprsIns;

public abstract class BindGprsIns extends BaseServer {

    int version;
    int uid;
    Context context;
    String devNo;
    int devType;
    ResObj resObj;
    private Handler handler;

    public class ResObj

    {
        private int RET_CODE;
        /**
         * Set only when the server answers RET_CODE 1.
         */
        GprsIns gi;

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

        public GprsIns getGi() {
            return gi;
        }

        public void setGi(GprsIns gi) {
            this.gi = gi;
        }

    }





    public BindGprsIns(Context context, int uid, String devNo, int devType) {

        this.uid = uid;
        this.context = context;
        this.devNo = devNo;
        this.devType = devType;
        resObj = new ResObj();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    public abstract void handleResponse(ResObj res);


    public void excute() {
        new Thread(new BindGprsInsRunnable(this)).start();
    }

}
