/*
 * Fetches one page of the user's goods orders on a worker thread and returns them to the subclass
 * on the main thread. excute runs GoodsOrderListSevRunnable, which appends orders to resObj.data
 * and then messages handler. The main-looper callback passes resObj to handleResponse.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.GoodsOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品订单列表接口
 *
 */
public abstract class GoodsOrderListSev extends BaseServer {

    int uid;// ID
    int page;//第几页
    int pageSize;//每页显示数量

    public GoodsOrderListSev(int uid, int page, int pageSize) {
        this.uid = uid;
        this.page = page;
        this.pageSize = pageSize;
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
        new Thread(new GoodsOrderListSevRunnable(this)).start();
    }

    public abstract void handleResponse(final ResObj response);

    ResObj resObj;
    Handler handler;

    public class ResObj {

        private int RET_CODE;
        private int pageCount;
        /**
         * The worker only appends to this list, so calling excute again on the same instance adds
         * the new page after the entries already there.
         */
        List<GoodsOrder> data = new ArrayList<GoodsOrder>();


        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public List<GoodsOrder> getData() {
            return data;
        }

        public void setData(List<GoodsOrder> data) {
            this.data = data;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }
    }
}
