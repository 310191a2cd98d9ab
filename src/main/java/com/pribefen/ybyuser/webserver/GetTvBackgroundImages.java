/*
 * Base for requesting TV page backgrounds: the constructor makes one ResObj and a main-Looper
 * Handler, and excute runs FetchTvBackgroundImages on a new thread. Once that thread fills resObj,
 * it messages the handler, which passes resObj to the abstract handleResponse on the main thread.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.PageBackground;

import java.util.List;

/**
 * 获取TV背景图片
 */
public abstract class GetTvBackgroundImages extends BaseServer {

    public GetTvBackgroundImages() {
        resObj = new ResObj();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    public void excute() {
        new Thread(new FetchTvBackgroundImages(this)).start();
    }

    public abstract void handleResponse(GetTvBackgroundImages.ResObj resObj);

    ResObj resObj;
    Handler handler;

    public class ResObj {
        private int RET_CODE;
        /**
         * Server error text, set only when RET_CODE is not 1.
         */
        private String error;
        /**
         * Background list from a code-1 reply; null until one arrives, since it has no default.
         */
        private List<PageBackground> mDYList;

        public List<PageBackground> getmDYList() {
            return mDYList;
        }

        public void setmDYList(List<PageBackground> mDYList) {
            this.mDYList = mDYList;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }
}
