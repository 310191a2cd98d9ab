/*
 * Base for unbinding a device by its number. The constructor stores the context and device number
 * and builds a main-looper handler, and excute starts UnBindRunnable on a new thread. That worker
 * fills ResObj and delivers it to handleResponse by posting a Runnable to the main looper.
 */
package com.pribefen.ybyuser.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.GprsIns;

import java.util.ArrayList;

public abstract class UnBindGprsIns extends BaseServer {
    int version;
    Context context;
    /**
     * Sent as devSIM in the request JSON.
     */
    String devNo;
    private Handler handler;
    ResObj resObj;
    public UnBindGprsIns(Context context,String devNo){
        this.context = context;
        this.devNo = devNo;
        resObj = new ResObj();
        handler = new Handler(Looper.getMainLooper()){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }

        };
    }
    @Override
    public void excute() {
        new Thread(new UnBindRunnable(this)).start();
    }

    public abstract void handleResponse( ResObj resObj);
    public  class ResObj{


        private int  RET_CODE;
        /**
         * Starts as an empty list rather than null, so getList returns null only after
         * setList(null).
         */
        ArrayList<GprsIns> list = new ArrayList<GprsIns>();

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public ArrayList<GprsIns> getList() {
            return list;
        }

        public void setList(ArrayList<GprsIns> list) {
            this.list = list;
        }
    }
}
