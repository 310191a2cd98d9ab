/*
 * Holds the arguments of a userAddOrder request and hands the result to the subclass on the main
 * thread. excute runs UserAddOrderRunnable on a new thread, which fills resObj and sends an empty
 * message to handler. The handler then calls handleResponse with that same ResObj. Nothing is sent
 * until excute is called.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.ApplyDataM;

public abstract class ApplyServer extends BaseServer {

    int uid;
    String uTel;
    long serviceId;


    ResObj resObj;
    Handler handler;

    public class ResObj

    {
        private int RET_CODE;
        /**
         * Filled only when the server returns RET_CODE 1.
         */
        ApplyDataM adm;


        public ApplyDataM getAdm() {
            return adm;
        }

        public void setAdm(ApplyDataM adm) {
            this.adm = adm;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

    }




    public ApplyServer(int uid, String uTel, long serviceId) {

        this.uid = uid;
        this.uTel = uTel;
        this.serviceId = serviceId;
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
        new Thread(new UserAddOrderRunnable(this)).start();
    }

}
