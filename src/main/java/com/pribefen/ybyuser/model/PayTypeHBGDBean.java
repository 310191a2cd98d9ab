/*
 * Holds the server's reply for one payment channel: status and message, request and client
 * identifiers, a pay name and type, and price data. Gson fills status and msg through
 * @SerializedName, while Jackson reads the X-suffixed names from the accessors. Nothing links the
 * price fields; each is stored as received.
 */
package com.pribefen.ybyuser.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PayTypeHBGDBean {
    private String requestid;
    private String citycode;
    private String clientcode;
    private String clientpwd;
    private String serviceName;
    /**
     * Example: for {"status":1,"msg":"ok"} Gson sets statusX to 1 and msgX to "ok", while Jackson
     * treats both keys as unknown, skips them under ignoreUnknown, and leaves 0 and null.
     */
    @SerializedName("status")
    private int statusX;
    @SerializedName("msg")
    private String msgX;
    private String orderId;

    public String getClientpwd() {
        return clientpwd;
    }

    public void setClientpwd(String clientpwd) {
        this.clientpwd = clientpwd;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    private String payName;
    private int payType;
    /**
     * unit_price and totlePrice are doubles set as received; nothing here checks that the total
     * equals unit_price times a quantity, and a binary double may not hold cents exactly.
     */
    private double unit_price;
    private String unit;
    private double totlePrice;

    public int getStatusX() {
        return statusX;
    }

    public void setStatusX(int statusX) {
        this.statusX = statusX;
    }

    public String getClientcode() {
        return clientcode;
    }

    public void setClientcode(String clientcode) {
        this.clientcode = clientcode;
    }



    public String getDataSign() {
        return dataSign;
    }

    public void setDataSign(String dataSign) {
        this.dataSign = dataSign;
    }

    /**
     * dataSign is stored like any other String; this class never checks it.
     */
    private String dataSign;

    public String getMsgX() {
        return msgX;
    }

    public void setMsgX(String msgX) {
        this.msgX = msgX;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }


    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getTotlePrice() {
        return totlePrice;
    }

    public void setTotlePrice(double totlePrice) {
        this.totlePrice = totlePrice;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getRequestid() {
        return requestid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
