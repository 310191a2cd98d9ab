/*
 * Stand-in for the TV store's payment plug-in API (not served by any registry): called members only.
 */
package com.elrotec.plugable.api.TvPayment.model;

public class PaymentState {
    private String tradeNo;
    private String thirdAppId;
    private String subject;
    private String desc;
    private double amount;
    private String tradeStatus;
    private String uin;
    private String consumeStreamId;
    private String chargeAmount;
    private String chargeAmountExclVAT;
    private String chargeAmountIncVAT;
    private String currency;
    private String country;
    private String share;
    private String payChannel;
    private String note;
    private String isTest;

    public String getTradeNo() { return tradeNo; }
    public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
    public String getThirdAppId() { return thirdAppId; }
    public void setThirdAppId(String thirdAppId) { this.thirdAppId = thirdAppId; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public String getTradeStatus() { return tradeStatus; }
    public void setTradeStatus(String tradeStatus) { this.tradeStatus = tradeStatus; }
    public String getUin() { return uin; }
    public void setUin(String uin) { this.uin = uin; }
    public String getConsumeStreamId() { return consumeStreamId; }
    public void setConsumeStreamId(String consumeStreamId) { this.consumeStreamId = consumeStreamId; }
    public String getChargeAmount() { return chargeAmount; }
    public void setChargeAmount(String chargeAmount) { this.chargeAmount = chargeAmount; }
    public String getChargeAmountExclVAT() { return chargeAmountExclVAT; }
    public void setChargeAmountExclVAT(String chargeAmountExclVAT) { this.chargeAmountExclVAT = chargeAmountExclVAT; }
    public String getChargeAmountIncVAT() { return chargeAmountIncVAT; }
    public void setChargeAmountIncVAT(String chargeAmountIncVAT) { this.chargeAmountIncVAT = chargeAmountIncVAT; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getShare() { return share; }
    public void setShare(String share) { this.share = share; }
    public String getPayChannel() { return payChannel; }
    public void setPayChannel(String payChannel) { this.payChannel = payChannel; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public String getIsTest() { return isTest; }
    public void setIsTest(String isTest) { this.isTest = isTest; }
}
