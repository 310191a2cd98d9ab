/*
 * Stand-in for the Coocaa (Skyworth) TV store's order of its billing SDK (not to be had here):
 * called members only.
 */
package com.coocaa.ccapi;

public class OrderData {
    private String appcode;
    private String tradeId;
    private String productName;
    private String productsubName;
    private String productType;
    private String specialType;
    private String amount;

    public void setappcode(String appcode) { this.appcode = appcode; }
    public void setTradeId(String tradeId) { this.tradeId = tradeId; }
    public String getTradeId() { return tradeId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductsubName(String productsubName) { this.productsubName = productsubName; }
    public void setProductType(String productType) { this.productType = productType; }
    public void setSpecialType(String specialType) { this.specialType = specialType; }
    public void setamount(String amount) { this.amount = amount; }
    public void setamount(float amount) { this.amount = String.valueOf(amount); }
}
