/*
 * Holds the uid, record id and ip for a sight-data request, along with the result bean. excute
 * runs SightDataRequest on a new thread. When the request finishes, the main-looper handler calls
 * handleResponse with whatever commonBean holds at that moment, which may be a bean the request
 * put in place of the original.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.OrderM;
import com.pribefen.ybyuser.util.CommonListBean;

public abstract class getSightData extends BaseServer {
    CommonListBean<OrderM> commonBean;
    int uid;
    int id;
    String ip;
    Handler handler;

    public getSightData(int uid, int id, String ip) {
        this.uid = uid;
        this.id = id;
        this.ip = ip;
        // This starting bean reaches the callback only with code 11, 0 or 12, because statuses 1
        // and 3 replace it.
        commonBean = new CommonListBean<OrderM>();

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                handleResponse(commonBean);
            }
        };
    }

    public abstract void handleResponse(CommonListBean<OrderM> commonBean);


    public void excute() {
        new Thread(new SightDataRequest(this)).start();
    }

}
