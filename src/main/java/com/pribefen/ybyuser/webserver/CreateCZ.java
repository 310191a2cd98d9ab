/*
 * Holds the uid, pay type and amount for a createCZUrl request and delivers the server's reply to
 * the subclass on the main thread. excute runs CreateCZRunnable on a new thread, which fills
 * resObj and sends an empty message to handler. The handler calls handleResponse with that ResObj
 * on the main looper. The constructor sends nothing.
 */
package com.pribefen.ybyuser.webserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class CreateCZ extends BaseServer {

    int uid;
    int payType;
    float money;
    int version;
    int style;
    Context context;

    ResObj resObj;

    Handler handler;

    /**
     * Carries the result code plus fields that depend on payType: payUrl for 1, AliOrder and
     * AliSign for 4, skyOrderNo for 7 and xmOrderNo for 8. Fields for other pay types stay null.
     */
    public class ResObj

    {

        private int RET_CODE;
        String payUrl;
        /**
         * Copied from the request's payType only when the server returns a nonzero RET_CODE.
         */
        private int payType;
        private String AliOrder;
        private String AliSign;
        private String skyOrderNo;
        private String xmOrderNo;

        public String getXmOrderNo() {
            return xmOrderNo;
        }

        public void setXmOrderNo(String xmOrderNo) {
            this.xmOrderNo = xmOrderNo;
        }

        public String getSkyOrderNo() {
            return skyOrderNo;
        }

        public void setSkyOrderNo(String skyOrderNo) {
            this.skyOrderNo = skyOrderNo;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getAliOrder() {
            return AliOrder;
        }

        public void setAliOrder(String aliOrder) {
            AliOrder = aliOrder;
        }

        public String getAliSign() {
            return AliSign;
        }

        public void setAliSign(String aliSign) {
            AliSign = aliSign;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int rET_CODE) {
            RET_CODE = rET_CODE;
        }

    }




    public CreateCZ(Context context, int uid, int payType, float money) {

        this.uid = uid;
        this.money = money;
        this.payType = payType;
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

    public abstract void handleResponse(ResObj res);

    public void excute() {
        new Thread(new CreateCZRunnable(this)).start();
    }

}
