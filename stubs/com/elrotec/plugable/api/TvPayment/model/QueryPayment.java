/*
 * Stand-in for the TV store's payment plug-in API (not served by any registry): called members only.
 */
package com.elrotec.plugable.api.TvPayment.model;

public class QueryPayment {
    private String tradeNo;
    private String thirdAppId;

    public String getTradeNo() { return tradeNo; }
    public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
    public String getThirdAppId() { return thirdAppId; }
    public void setThirdAppId(String thirdAppId) { this.thirdAppId = thirdAppId; }
}
