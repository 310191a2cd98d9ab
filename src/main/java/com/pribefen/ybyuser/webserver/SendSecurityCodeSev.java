/*
 * Base for requesting an SMS security code. It keeps the phone number and a single ResObj, and
 * excute runs SendCodeRunnable on a new thread. The worker's message to the main-looper handler
 * makes it call the subclass's handleResponse with that ResObj.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class SendSecurityCodeSev extends BaseServer {
    String phoneNumber;
    Handler handler;
    ResObj resObj;
    public SendSecurityCodeSev(String phoneNumber){
        this.phoneNumber=phoneNumber;
        resObj=new ResObj();
        // Main-looper handler, so the callback runs on the UI thread after the worker has filled
        // resObj.
        handler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }


    @Override
    public void excute() {
        new Thread(new SendCodeRunnable(this)).start();
    }

    public abstract void handleResponse(ResObj resObj);

    public class ResObj{
        private int RET_CODE;
        private String error;
        /**
         * Set only when the server returns RET_CODE 1; otherwise it keeps its previous value, null
         * on a fresh object.
         */
        private String securityCode;

        public String getSecurityCode() {
            return securityCode;
        }

        public void setSecurityCode(String securityCode) {
            this.securityCode = securityCode;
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
