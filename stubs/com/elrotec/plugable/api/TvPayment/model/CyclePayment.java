/*
 * Stand-in for the TV store's payment plug-in API (not served by any registry): called members only.
 */
package com.elrotec.plugable.api.TvPayment.model;

public class CyclePayment {
    private String tradeNo;
    private String productId;
    private String thirdAppId;
    private String thirdAppName;
    private String thirdAppPkgname;
    private String notifyURL;
    private String unsubNotifyURL;
    private String note;

    public String getTradeNo() { return tradeNo; }
    public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getThirdAppId() { return thirdAppId; }
    public void setThirdAppId(String thirdAppId) { this.thirdAppId = thirdAppId; }
    public String getThirdAppName() { return thirdAppName; }
    public void setThirdAppName(String thirdAppName) { this.thirdAppName = thirdAppName; }
    public String getThirdAppPkgname() { return thirdAppPkgname; }
    public void setThirdAppPkgname(String thirdAppPkgname) { this.thirdAppPkgname = thirdAppPkgname; }
    public String getNotifyURL() { return notifyURL; }
    public void setNotifyURL(String notifyURL) { this.notifyURL = notifyURL; }
    public String getUnsubNotifyURL() { return unsubNotifyURL; }
    public void setUnsubNotifyURL(String unsubNotifyURL) { this.unsubNotifyURL = unsubNotifyURL; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
}
