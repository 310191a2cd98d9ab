/*
 * Base for sharing images. It stores uid, data type and the image string, and excute runs
 * ShareRunnable on a new thread. The main-looper handler built in the constructor turns any
 * message from that thread into a handleResponse call with the shared ResObj.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 用户分享图片
 */
public abstract class ShareSev extends BaseServer {
    int uid;
    int dataType;
    /**
     * Sent unchanged as the imgs value of the JSON body.
     */
    String imgs;
    Handler handler;
    ResObj resObj;
    public ShareSev(int uid,int dataType ,String imgs){
        super();
        this.uid=uid;
        this.dataType=dataType;
        this.imgs=imgs;
        resObj=new ResObj();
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
        new Thread(new ShareRunnable(this)).start();
    }

    public abstract void handleResponse(ResObj resObj);
    /**
     * On success it holds the server's id and title. Otherwise id is 0 and title null, unless an
     * earlier call on the same object set them.
     */
    public  class ResObj{

        private int  RET_CODE;
        private long id;
        private String title;


        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
