/*
 * Holds the uid and the result bean for a monthly sight-record request. excute starts
 * SightMonthRequest on its own thread. The main-looper handler reads commonListBean when message 0
 * arrives, so handleResponse gets the parsed bean whenever the request swapped one in.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.SightMonthM;
import com.pribefen.ybyuser.util.CommonListBean;

public abstract class getSightMonth extends BaseServer {
    CommonListBean<SightMonthM> commonListBean;
    int uid;
    Handler handler;

    public getSightMonth(int uid) {
        this.uid = uid;
        // This empty bean is what the callback sees for codes 11, 0 and 12.
        commonListBean = new CommonListBean<>();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(commonListBean);
            }
        };
    }

    public abstract void handleResponse(CommonListBean<SightMonthM> commonListBean);


    public void excute() {
        new Thread(new SightMonthRequest(this)).start();
    }

}
