/*
 * Mutable holder for one record with a service id and name, a uid and phone, a state, two price
 * values, timestamps, a pay type and a code URL. Almost every value is kept as a String exactly as
 * given, with price the only float and payType the only int, so callers must parse text values
 * such as pricePay or state themselves. No method validates or converts anything; each getter
 * returns the stored field unchanged.
 */
package com.pribefen.ybyuser.model;

public class ApplyDataM {
    /**
     * Value to compare against getPayType; payType starts at 0 on a new object, so it equals
     * payType_weixin only after setPayType(1).
     */
    public static final int payType_weixin=1;
    String waitTime;
    String id;
    String uid;
    String uTel;
    String sevId;
    String state;
    String info;
    /**
     * pricePay is text and price is a float, and the two are set separately, so changing one
     * leaves the other unchanged.
     */
    String pricePay;
    float price;
    String addTime;
    String addUID;
    String userDelete;
    String sevName;
    private int payType;
    /**
     * Stays null unless setWeixin_code_url is called; no code here links it to payType.
     */
    private String weixin_code_url;

    public String getSevName() {
        return sevName;
    }

    public void setSevName(String sevName) {
        this.sevName = sevName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddUID() {
        return addUID;
    }

    public void setAddUID(String addUID) {
        this.addUID = addUID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getPricePay() {
        return pricePay;
    }

    public void setPricePay(String pricePay) {
        this.pricePay = pricePay;
    }

    public String getSevId() {
        return sevId;
    }

    public void setSevId(String sevId) {
        this.sevId = sevId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getuTel() {
        return uTel;
    }

    public void setuTel(String uTel) {
        this.uTel = uTel;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserDelete() {
        return userDelete;
    }

    public void setUserDelete(String userDelete) {
        this.userDelete = userDelete;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getWeixin_code_url() {
        return weixin_code_url;
    }

    public void setWeixin_code_url(String weixin_code_url) {
        this.weixin_code_url = weixin_code_url;
    }
}
