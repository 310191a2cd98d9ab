/*
 * Base for a goods-payment call. The constructor stores the request parameters and creates an
 * empty ResObj plus a Handler bound to the main looper. excute starts a PayRunnable thread that
 * fills ResObj and then messages that handler. Any message the handler receives makes it call the
 * subclass's handleResponse with the same ResObj, so results arrive on the main thread. One ResObj
 * serves every call to excute, so overlapping calls share and overwrite it.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class SCPayBySev extends BaseServer {
    /**
     * Bound to the main looper so handleResponse runs on the UI thread no matter which thread
     * posts; the message contents are ignored.
     */
    Handler handler;
    /**
     * PayRunnable fills this on the worker thread before it sends the handler message.
     */
    ResObj resObj;
    int appId;
    int uid;
    int goodsId;
    /**
     * Picks which extra response fields PayRunnable reads: 1, 3 and 4 each add fields, and other
     * values get only the common ones.
     */
    int payType;
    public SCPayBySev(int appId,int uid,int goodsId,int payType){
        super();
        this.appId=appId;
        this.uid=uid;
        this.goodsId=goodsId;
        this.payType=payType;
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
        // Each call starts a new thread, and nothing stops repeated calls.
        new Thread(new PayRunnable(this)).start();
    }

    /**
     * Called on the main thread once PayRunnable finishes. The code is 1 on success, 0 when the
     * service refused, 11 when no response arrived, and 12 when the reply could not be parsed.
     */
    public abstract void handleResponse(ResObj resObj);

    /**
     * After a refused or failed call, only RET_CODE and possibly error are set; other fields keep
     * their Java defaults, null or 0.
     */
    public  class ResObj{

        private String ico;
        private int  RET_CODE;
        private String  serviceName;
        private float  totlePrice;
        private float  moneyGrand;
        private float pricePay;
        private String weiXinPayUrl;
        private String error;
        private String AliOrder;
        private String AliSign;
        private int payType;
        private String payId;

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

        public String getIco() {
            return ico;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public int getRET_CODE() {
            return RET_CODE;
        }

        public void setRET_CODE(int RET_CODE) {
            this.RET_CODE = RET_CODE;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public float getTotlePrice() {
            return totlePrice;
        }

        public void setTotlePrice(float totlePrice) {
            this.totlePrice = totlePrice;
        }

        public float getMoneyGrand() {
            return moneyGrand;
        }

        public void setMoneyGrand(float moneyGrand) {
            this.moneyGrand = moneyGrand;
        }

        public float getPricePay() {
            return pricePay;
        }

        public void setPricePay(float pricePay) {
            this.pricePay = pricePay;
        }

        public String getWeiXinPayUrl() {
            return weiXinPayUrl;
        }

        public void setWeiXinPayUrl(String weiXinPayUrl) {
            this.weiXinPayUrl = weiXinPayUrl;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getPayId() {
            return payId;
        }

        public void setPayId(String payId) {
            this.payId = payId;
        }
    }

}
