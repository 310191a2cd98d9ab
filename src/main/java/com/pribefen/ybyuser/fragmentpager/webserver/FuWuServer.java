/*
 * Fetches the list of service categories for an app and delivers it on the main thread. The
 * constructor stores the app id, category version and app version code, and creates one ResObj and
 * a main-looper Handler. excute hands the instance to GetSevCategoryRunnable on a new thread. That
 * runnable fills the ResObj and posts to the Handler, so handleResponse receives the result.
 */
package com.pribefen.ybyuser.fragmentpager.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.fragmentpager.mode.FuWuMode;
import com.pribefen.ybyuser.webserver.BaseServer;

import java.util.ArrayList;

//获取功能分类列表
public abstract class FuWuServer extends BaseServer {
    public FuWuServer(Context context, int appId,
                      int version, int appVersionCode) {
        this.appId = appId;
        this.version = version;
        this.context = context;
        this.appVersionCode = appVersionCode;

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
    int appId;//软件编号
    /**
     * Sent to the server as categoryVersion; the worker then overwrites it with the version the
     * server returns.
     */
    int version;//分类修改号
    int appVersionCode;//当前app版本号


    public abstract void handleResponse(ResObj res);

    private Handler handler;

    //响应参数
    private ResObj resObj;

    /**
     * Give GetSevCategoryRunnable access to the private result and Handler, which it writes to and
     * posts through.
     */
    static ResObj resObjOf(FuWuServer server) {
        return server.resObj;
    }

    static Handler handlerOf(FuWuServer server) {
        return server.handler;
    }

    public class ResObj {
        private int RET_CODE;
        ArrayList<FuWuMode> fblist;

        public ArrayList<FuWuMode> getFblist() {
            return fblist;
        }

        public void setFblist(ArrayList<FuWuMode> fblist) {
            this.fblist=fblist;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

    }

    int Version;
    int style;

    public void excute(){
        new Thread(new GetSevCategoryRunnable(this)).start();
    }


}
