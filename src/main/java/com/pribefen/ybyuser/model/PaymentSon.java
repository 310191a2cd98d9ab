/*
 * Builds payment requests for an external SDK and asks it for a permission check. getPayment and
 * getCyclePayment each create a fresh object, log the trade number, and fill the object with the
 * caller's values plus fixed product ids and a fixed notify address. CheckZQ hands the check to
 * the Commplatform singleton.
 */
package com.pribefen.ybyuser.model;

import android.util.Log;

import com.pribefen.ybyuser.config.Constant;
import com.sdk.commplatform.Commplatform;
import com.sdk.commplatform.entry.AuthResult;
import com.sdk.commplatform.entry.CyclePayment;
import com.sdk.commplatform.entry.Payment;
import com.sdk.commplatform.listener.CallbackListener;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentSon {


    /**
     * @param tradeNo  订单号
     * @param name     商品名称
     * @param describe 商品的描述
     * @param amount   商品价格
     */
    public static Payment getPayment(String tradeNo, String name, String describe, double amount) {
        Log.i("pay", "次数支付订单号：" + tradeNo);
        Payment payment = new Payment();
        payment.setTradeNo(tradeNo);
        // The product id is a fixed code here, while the recurring payment below takes its id from
        // Constant, so each can change on its own.
        payment.setProductId("tjlhac");// 计费点
        payment.setSubject(name);// 商品名称
        payment.setDesc(describe);
        payment.setAmount(amount);
        payment.setNotifyURL("http://notify.example:7878/pay/TianjinUnicomPay");
        return payment;
    }

    /**
     * Only the trade number, product id and notify address are set here; unlike getPayment, it
     * sets no amount, subject or description.
     */
    public static CyclePayment getCyclePayment(String tradeNo) {
        Log.i("pay", "包月支付订单号：" + tradeNo);
        CyclePayment paymentYear = new CyclePayment();
        paymentYear.setTradeNo(tradeNo);// 支付请求订单号
        paymentYear.setProductId(Constant.TJbaoyue_id);// 包月计费点
        paymentYear.setNotifyURL("http://notify.example:7878/pay/TianjinUnicomPay");
        return paymentYear;
    }

    /**
     * 检查权限
     *
     * @param listener 鉴权结果回调
     */
    public static void CheckZQ(CallbackListener<AuthResult> listener) {
        // Returns nothing; the outcome arrives through listener.
        Commplatform.getInstance().authPermission("tjlhcsby", "2", "tjlhcsby", listener);
    }

}
