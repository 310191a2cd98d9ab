/*
 * Sends the user's phone number to the server. Constructing an instance immediately starts an
 * UpdataTelTask on a new thread. That task fills resObj and then signals the main-thread handler,
 * whose handleMessage passes resObj to the subclass's handleResponse.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 功能描述：上传用户电话号码
 */
public abstract class UpdataTel extends BaseServer {

    String tel;
    public abstract void handleResponse(ResObj resObj);
    Handler handler;

    public UpdataTel(String tel){
        this.tel = tel;
        resObj = new ResObj();
        // Bound to the main Looper so handleResponse runs on the UI thread, whatever thread sends
        // the message.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
        // Must stay last because the task reads resObj and handler, so both have to be assigned
        // before the thread starts.
        excute();
    }

    public void excute(){
        new Thread(new UpdataTelTask(this)).start();
    }

    ResObj resObj;
    public class ResObj{
        private int RET_CODE;

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }
    }
}
