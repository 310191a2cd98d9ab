/*
 * Places a goods purchase order for a chosen payment type and hands the server's reply back on the
 * main thread. A caller builds a subclass with the order inputs and calls excute. That starts a
 * YCSPPayRequest on a new thread, which fills the shared resObj and then posts to handler. The
 * handler's main-looper callback passes that same resObj to handleResponse. resObj is created once
 * per instance, written by the worker and read on the main thread, so its fields are complete only
 * once handleResponse runs.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 购买服务，按所选支付方式下单
 */
public abstract class YCSPPayBySev extends BaseServer {
    /**
     * Bound to the main looper, so handleResponse runs on the UI thread; the content of the
     * message the worker posts is ignored.
     */
    Handler handler;
    /**
     * Single result holder shared by the worker thread and the main-thread callback; created in
     * the constructor and never replaced.
     */
    ResObj resObj;
    int uid;
    String payId;
    int type;
    /**
     * payType decides which payment-specific keys the worker reads from the reply and is copied
     * into resObj on success; type is only forwarded in the request JSON.
     */
    int payType;
    String goodsName;

    int numberOfGoods;  //购买的数量

    /** One of the goods, with no name. */
    public YCSPPayBySev(int uid, String payId, int payType, int type) {
        // Both defaults, numberOfGoods 1 and an empty goodsName, are still sent as keys in the
        // request JSON.
        this(uid, payId, payType, type, 1, "");
    }

    public YCSPPayBySev(int uid, String payId, int payType, int type, int numberOfGoods, String goodsName) {
        this.numberOfGoods = numberOfGoods;
        this.uid = uid;
        this.payId = payId;
        this.type = type;
        this.payType = payType;
        this.goodsName = goodsName;
        resObj = new ResObj();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The reply is read from the resObj field, not from msg, so the worker must finish
                // writing it before it posts.
                handleResponse(resObj);
            }
        };
    }

    /**
     * Called on the main thread with RET_CODE 1 for success, 0 when the server refused with error
     * set, 11 when no reply string came back, and 12 when the reply could not be parsed.
     */
    public abstract void handleResponse(ResObj resObj);

    public void excute(){
        // Returns at once. Each call starts a fresh thread but reuses the same resObj, so a field
        // the new reply does not overwrite keeps its earlier value.
        new Thread(new YCSPPayRequest(this)).start();
    }
     /**
      * Inner (non-static) class, so it is created through an enclosing instance; it holds every
      * field a payment reply may carry, most of them filled only for one payType.
      */
     public class ResObj {
         private int RET_CODE;//请求结果码
         private String error;
         private String serviceName;  //购买的服务名称
         /**
          * Copied from the reply's totlePrice, read as a double and narrowed to float.
          */
         private float totlePrice;  //服务总价
         private float moneyGrand;
         private float pricePay;  //实际支付金额
         /**
          * Set to an empty string unless payType is 1.
          */
         private String weiXinPayUrl;//微信支付地址

         /**
          * Set only when payType is 4, together with AliSign; left as it was for any other
          * payType.
          */
         private String AliOrder;
         private String AliSign;

         private int payType;
         private String ico;
         private String payId;
         /**
          * Package-private, unlike its neighbours; the worker reads it for every payType on
          * success.
          */
         String orderId;

         private String skyworthorderId;
         private String xiaomiorderId;
         private String wochengorderId;

        private String dangbeiorderId;
        /**
         * Filled with optString for payType 9, so a reply without codOrder gives an empty string
         * rather than a parse failure.
         */
        private String codOrder;

        public String getCodOrder() {
            return codOrder;
        }

        public void setCodOrder(String codOrder) {
            this.codOrder = codOrder;
        }

        public String getDangbeiorderId() {
            return dangbeiorderId;
        }

        public void setDangbeiorderId(String dangbeiorderId) {
            this.dangbeiorderId = dangbeiorderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getWochengorderId() {
            return wochengorderId;
        }

        public void setWochengorderId(String wochengorderId) {
            this.wochengorderId = wochengorderId;
        }

        public String getXiaomiorderId() {
            return xiaomiorderId;
        }

        public void setXiaomiorderId(String xiaomiorderId) {
            this.xiaomiorderId = xiaomiorderId;
        }

        public String getSkyworthorderId() {
            return skyworthorderId;
        }

        public void setSkyworthorderId(String skyworthorderId) {
            this.skyworthorderId = skyworthorderId;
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
