/*
 * Loads a user's top-up records and passes them to handleResponse on the main thread. The
 * constructor stores the user id and paging values and sets up one ResObj and a main-looper
 * Handler. excute runs GetCZListRunnable on a new thread, which reads uid, page, resObj and
 * handler directly through package access.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.webserver.BaseServer;

import java.util.ArrayList;

public abstract class GetCZList extends BaseServer {
    public GetCZList(Context context, int uid, int page, int pageSize) {
        this.uid = uid;
        this.page = page;
        this.pageSize = pageSize;
        this.context = context;

        resObj = new ResObj();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    Context context;

    //请求参数
    int uid;// 用户编号
    int page;// 请求第几页
    int pageSize;// 返回的记录


    public abstract void handleResponse(ResObj res);

    Handler handler;

    //响应参数
    ResObj resObj;

    public class ResObj {
        private int RET_CODE;
        /**
         * Each entry is a three-element array holding pay time, pay type and price, in that order.
         */
        ArrayList<String[]> zfList;

        public ArrayList<String[]> getZfList() {
            return zfList;
        }

        public void setZfList(ArrayList<String[]> zfList) {
            this.zfList = zfList;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

    }

    int version;
    int style;

    public void excute(){
        new Thread(new GetCZListRunnable(this)).start();
    }

}
