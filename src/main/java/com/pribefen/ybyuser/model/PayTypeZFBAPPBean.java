/*
 * Holds the reply for one app payment channel whose payload is a single content string, plus a
 * status, a message, a pay name and a type.
 */
package com.pribefen.ybyuser.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PayTypeZFBAPPBean {

    /**
     * Held verbatim: nothing here parses, splits or re-encodes it, and it is null when the key is
     * absent.
     */
    private String content;

    @SerializedName("status")
    private int statusX;
    @SerializedName("msg")
    private String msgX;

    private String payName;
    private int payType;

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getStatusX() {
        return statusX;
    }

    public void setStatusX(int statusX) {
        this.statusX = statusX;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getMsgX() {
        return msgX;
    }

    public void setMsgX(String msgX) {
        this.msgX = msgX;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
