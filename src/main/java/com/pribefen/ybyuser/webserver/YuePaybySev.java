/*
 * Pays for a service from the account balance and delivers the result on the main thread. excute
 * starts a YuePayRequest thread that fills the shared resObj and posts to handler. The handler's
 * main-looper callback then calls handleResponse with that resObj.
 */
package com.pribefen.ybyuser.webserver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pribefen.ybyuser.model.BusinessMode;

/**
 * 服务余额支付
 */
public abstract class YuePaybySev extends BaseServer {
    Handler handler;
    ResObj resObj;
    /**
     * The only request input, sent as the payId SOAP property.
     */
    String payId;

    public YuePaybySev(String payId) {
        this.payId = payId;
        resObj = new ResObj();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleResponse(resObj);
            }
        };
    }

    public abstract void handleResponse(ResObj resObj);

    public void excute(){
        new Thread(new YuePayRequest(this)).start();
    }
     public class ResObj {
         private int RET_CODE;//请求结果码
         private String error;
         /**
          * Null unless the reply had RET_CODE 1 and a complete data object.
          */
         private BusinessMode businessMode; //服务余额的模型

         public String getError() {
             return error;
         }

         public void setError(String error) {
             this.error = error;
         }

         public int getRET_CODE() {
             return RET_CODE;
         }

         public void setRET_CODE(int RET_CODE) {
             this.RET_CODE = RET_CODE;
         }

         public BusinessMode getBusinessMode() {
             return businessMode;
         }

         public void setBusinessMode(BusinessMode businessMode) {
             this.businessMode = businessMode;
         }


     }
 }
