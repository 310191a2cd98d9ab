package com.sdk.commplatform.entry;

/**
 * Asks for the state of an order.
 */
public class QueryPayment {
    private String tradeNo;
    private String thirdAppId;

    public String getTradeNo() { return tradeNo; }
    public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
    public String getThirdAppId() { return thirdAppId; }
    public void setThirdAppId(String thirdAppId) { this.thirdAppId = thirdAppId; }
}
