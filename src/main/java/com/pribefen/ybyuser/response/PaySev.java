/*
 * Binds one payment reply onto flat fields: text values, two float amounts, an int payType and
 * several per-platform order ids. Every field has a plain getter and setter, and nothing is
 * computed, so JSON keys follow the setter names and any key without a setter is ignored. Absent
 * strings stay null and absent numbers stay 0.
 */
package com.pribefen.ybyuser.response;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaySev extends BaseResponse {
    String appId;
    /**
     * 二维码
     */
    String qrCode;


    String nonceStr;
    private String error;
    /**
     * Both amounts are primitive floats, so a reply missing either key reads as 0.0 rather than
     * null.
     */
    private float moneyGrand;
    private float pricePay;
    String paySign;
    /**
     * The underscore is kept in the key: setPrepay_id binds "prepay_id", unlike camel-cased
     * neighbours such as "nonceStr".
     */
    String prepay_id;
    String timeStamp;
    private String payId;
    private String ico;
    /**
     * These two fields are private and unannotated, and Jackson does not see private fields by
     * default. Their keys therefore come from setAliOrder and setAliSign as "aliOrder" and
     * "aliSign"; a reply spelling "AliOrder" would not match case-sensitively and would be
     * dropped.
     */
    private String AliOrder;
    private String AliSign;
    /**
     * Primitive, so an absent key gives 0.
     */
    private int payType;

    /**
     * Setter-derived keys keep the lowercase o of "orderId" in these four names, so a reply key
     * that capitalizes it would not match and would be skipped.
     */
    private String skyworthorderId;
    private String xiaomiorderId;
    private String wochengorderId;

    private String dangbeiorderId;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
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

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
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

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getSkyworthorderId() {
        return skyworthorderId;
    }

    public void setSkyworthorderId(String skyworthorderId) {
        this.skyworthorderId = skyworthorderId;
    }

    public String getXiaomiorderId() {
        return xiaomiorderId;
    }

    public void setXiaomiorderId(String xiaomiorderId) {
        this.xiaomiorderId = xiaomiorderId;
    }

    public String getWochengorderId() {
        return wochengorderId;
    }

    public void setWochengorderId(String wochengorderId) {
        this.wochengorderId = wochengorderId;
    }

    public String getDangbeiorderId() {
        return dangbeiorderId;
    }

    public void setDangbeiorderId(String dangbeiorderId) {
        this.dangbeiorderId = dangbeiorderId;
    }
}
