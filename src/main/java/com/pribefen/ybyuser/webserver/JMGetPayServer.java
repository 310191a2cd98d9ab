/*
 * Requests payment details for a program and payment type on a worker thread and delivers them to
 * the subclass on the main thread. excute runs JMGetPayServerRunnable, which fills resObj and
 * messages handler. The main-looper callback passes that resObj to handleResponse.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class JMGetPayServer extends BaseServer {

    int user_id;
    int programId;
    int payType;

    public JMGetPayServer(int user_id, int programId, int payType) {
        this.user_id = user_id;
        this.programId = programId;
        this.payType = payType;
        resObj = new ResObj();
        // Any message to this handler triggers handleResponse with the shared resObj; the message
        // content is not read.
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
        new Thread(new JMGetPayServerRunnable(this)).start();
    }

    public abstract void handleResponse(final ResObj response);

    ResObj resObj;
    Handler handler;

    public class ResObj {
        /**
         * Parsed from a JSON double and narrowed to float.
         */
        private float price; //费用
        private int time;
        private String qrc_image;
        /**
         * This default of 1 never reaches the callback through excute, because the worker sets 11
         * before reading any reply.
         */
        private int RET_CODE = 1;
        /**
         * Filled only when the server's code is not 1.
         */
        private String error;

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getQrc_image() {
            return qrc_image;
        }

        public void setQrc_image(String qrc_image) {
            this.qrc_image = qrc_image;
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
}
