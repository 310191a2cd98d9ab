/*
 * Holds the reply for paying from a balance: status, message, pay name and type, the balance and
 * the order id, with no logic of its own.
 */
package com.pribefen.ybyuser.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties (ignoreUnknown = true)
public class PayTypeYBYBalanceBean {

    @SerializedName ("status")
    private int statusX;
    @SerializedName ("msg")
    private String msgX;
    private String payName;
    private int payType;
    // A missing key reads as 0, the same as a zero balance; statusX and msgX follow the same key
    // split as the other pay beans.
    private int balance;
    private String orderId;
    public int getStatusX() {
        return statusX;
    }
    public void setStatusX(int statusX) {
        this.statusX = statusX;
    }
    public String getMsgX() {
        return msgX;
    }
    public void setMsgX(String msgX) {
        this.msgX = msgX;
    }
    public String getPayName() {
        return payName;
    }
    public void setPayName(String payName) {
        this.payName = payName;
    }
    public int getPayType() {
        return payType;
    }
    public void setPayType(int payType) {
        this.payType = payType;
    }
    public int getBalance() {
        return balance;
    }
    public void setBalance(int balance) {
        this.balance = balance;
    }
    public String getOrderId() {
        return orderId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
