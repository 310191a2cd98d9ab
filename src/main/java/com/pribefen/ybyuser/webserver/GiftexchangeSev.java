/*
 * Sends a redeem code for a user on a worker thread and hands the outcome to the subclass on the
 * main thread. excute starts GiftexchangeSevRunnable, which fills resObj and messages handler; the
 * main-looper callback then calls handleResponse with that same resObj.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class GiftexchangeSev extends BaseServer {

    int uid;
    String keyValue;// 兑换码

    public GiftexchangeSev(int uid, String keyValue) {
        this.uid = uid;
        this.keyValue = keyValue;
        resObj = new ResObj();
        // Any message to this handler triggers handleResponse; the message itself is not read.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    @Override
    public void excute() {
        new Thread(new GiftexchangeSevRunnable(this)).start();
    }

    public abstract void handleResponse(final ResObj response);

    ResObj resObj;
    Handler handler;

    public class ResObj {
        /**
         * Set by the worker to the server's code, or to 11 when no reply arrives and 12 when the
         * reply can't be parsed.
         */
        private int RET_CODE; //返回码
        private String error;// RET_CODE!=1 时存在
        private String mes;// RET_CODE==1 时存在 返回成功信息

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

        public String getMes() {
            return mes;
        }

        public void setMes(String mes) {
            this.mes = mes;
        }
    }
}
