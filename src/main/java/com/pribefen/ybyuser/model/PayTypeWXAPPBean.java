/*
 * Holds the fields returned for starting one app payment: app and merchant ids, a prepay id,
 * nonce, timestamp and signature, plus a status and a message. The values are stored as received;
 * nothing here builds or verifies them.
 */
package com.pribefen.ybyuser.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PayTypeWXAPPBean {
    private String appId;

    /**
     * This uses the same key split as the other pay beans: Gson reads status and msg, and Jackson
     * reads statusX and msgX through the accessors.
     */
    @SerializedName("status")
    private int statusX;
    @SerializedName("msg")
    private String msgX;

    private String payName;

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    /**
     * Underscored names such as mch_id and prepay_id are the keys for both parsers, because the
     * accessors keep the underscore.
     */
    private String mch_id;
    private int payType;
    private String prepay_id;
    private String nonceStr;//商户支付返回随机串

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Kept as a String rather than a number, so it reaches later code exactly as text.
     */
    private String timeStamp;

    public int getStatusX() {
        return statusX;
    }

    public void setStatusX(int statusX) {
        this.statusX = statusX;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getMsgX() {
        return msgX;
    }

    public void setMsgX(String msgX) {
        this.msgX = msgX;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    private String paySign;//签名

}
