/*
 * Holds one order as decoded from a server JSON payload, and serves as the data element of
 * OrderInfoBean and the list element of OrderListBean. It has no logic. Gson fills the private
 * fields by field name or by the @SerializedName value, while Jackson binds keys through the
 * getter and setter names. Several values arrive twice, as a String and as an int under an
 * X-suffixed key, and nothing here keeps the two forms in step. The class is Serializable, so a
 * whole order can pass through Java serialization.
 */
package com.pribefen.ybyuser.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Jackson skips any key without a matching setter instead of failing, so extra keys from the
 * server leave decoding intact; Gson already skips unknown keys by default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderBean implements Serializable {
    private String orderId;
    /**
     * A missing key leaves an int field at 0, so a goodsType, state or payType of 0 cannot be told
     * apart from an absent key; only String fields come back null.
     */
    private int goodsType;
    private String goodsName;
    /**
     * Kept as plain text, and neither parser decodes what is inside, so any structure in it must
     * be parsed separately.
     */
    private String orderJosn;
    /**
     * Money fields here are Strings taken as sent, with no number format checked, so parse them
     * before any arithmetic and expect null when the key is absent.
     */
    private String price;//总金额
    private String pricePay;//实付金额
    private String ico;
    private int state;
    private int score;
    /**
     * Time fields such as addTime, waitTime, endTime and finishCloseTime are Strings with no
     * format enforced here, so comparing them needs parsing first.
     */
    private String addTime;
    /**
     * goodsId and uid read as 0 when their keys are missing.
     */
    private int goodsId;
    private int uid;
    private int payType;
    private int utype;
    private String waitTime;
    private String refundPrice;//订单退单金额
    private String pricePayMoneyGrand;//微信报销退款金额
    private String endTime;//完成时间
    private String finishCloseTime;//完成关闭时间
    private String address1;
    private String address2;//收货地址-医需求
    private String tel1;//联系方式-医需求
    private String tel2;//联系方式-患者
    private String sex2;//体检人性别-患者
    /**
     * The annotation value matches the field name, so Gson and Jackson (through getSex2X) both
     * read the key sex2X; this int stays independent of the String sex2 above.
     */
    @SerializedName("sex2X")
    private int sex2X;//体检人性别-装购买者
    private String age2;//体检人年龄-患者
    /**
     * Same pairing as sex2X: the key age2X fills this int and the key age2 fills the String, so an
     * age sent under only one key leaves the other field null or 0.
     */
    @SerializedName("age2X")
    private int age2X;//体检人年龄-装购买者
    private String idcard2;//体检人身份证号码-患者
    private String name1;//收货人姓名-医需求
    private String name2;//体检人姓名-患者
    /**
     * The annotation names the key userAddressesIdX for this int. Both parsers bind the key
     * userAddressesId to the String below, so read whichever form the payload fills.
     */
    @SerializedName("userAddressesIdX")
    private int userAddressesIdX;//收货地址编码
    private String userAddressesId;//收货地址编码
    /**
     * This is the same split as userAddressesId: both parsers bind the key userTestSubscribeId to
     * the String below, and this int reads only from userTestSubscribeIdX.
     */
    @SerializedName("userTestSubscribeIdX")
    private int userTestSubscribeIdX;//体检预约id
    private String userTestSubscribeId;//体检预约id
    /**
     * A String like the other time values; nothing here counts it down or compares it with
     * addTime.
     */
    private String effectivePayTime;//有效的支付时长
    /**
     * refundId, refundReason and refundFailedReason stay null when the payload omits them.
     */
    private String refundId;//售后单号
    private String refundReason;
    private String refundFailedReason;
    private String testTime2;//预约体检时间-患者
    /**
     * Reads only the key refundPriceX; refundPrice above is a separate String, so setting one does
     * not update the other.
     */
    @SerializedName("refundPriceX")
    private int refundPriceX;//订单退单金额-新
    private String packageNumber;//快递单号
    private String packageCompany;//快递公司

    /**
     * Jackson takes its JSON names from these accessor names while Gson takes them from the
     * fields, so renaming a getter, setter or field changes the key that one of the parsers reads.
     */
    public int getUserTestSubscribeIdX() {
        return userTestSubscribeIdX;
    }

    public void setUserTestSubscribeIdX(int userTestSubscribeIdX) {
        this.userTestSubscribeIdX = userTestSubscribeIdX;
    }

    public String getPackageCompany() {
        return packageCompany;
    }

    public void setPackageCompany(String packageCompany) {
        this.packageCompany = packageCompany;
    }

    public String getPackageNumber() {
        return packageNumber;
    }

    public void setPackageNumber(String packageNumber) {
        this.packageNumber = packageNumber;
    }

    public int getAge2X() {
        return age2X;
    }

    public void setAge2X(int age2X) {
        this.age2X = age2X;
    }

    public int getUserAddressesIdX() {
        return userAddressesIdX;
    }

    public void setUserAddressesIdX(int userAddressesIdX) {
        this.userAddressesIdX = userAddressesIdX;
    }

    public int getRefundPriceX() {
        return refundPriceX;
    }

    public void setRefundPriceX(int refundPriceX) {
        this.refundPriceX = refundPriceX;
    }

    public int getSex2X() {
        return sex2X;
    }

    public void setSex2X(int sex2X) {
        this.sex2X = sex2X;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getEffectivePayTime() {
        return effectivePayTime;
    }

    public void setEffectivePayTime(String effectivePayTime) {
        this.effectivePayTime = effectivePayTime;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getIdcard2() {
        return idcard2;
    }

    public void setIdcard2(String idcard2) {
        this.idcard2 = idcard2;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundFailedReason() {
        return refundFailedReason;
    }

    public void setRefundFailedReason(String refundFailedReason) {
        this.refundFailedReason = refundFailedReason;
    }

    public String getTestTime2() {
        return testTime2;
    }

    public void setTestTime2(String testTime2) {
        this.testTime2 = testTime2;
    }

    public String getUserTestSubscribeId() {
        return userTestSubscribeId;
    }

    public void setUserTestSubscribeId(String userTestSubscribeId) {
        this.userTestSubscribeId = userTestSubscribeId;
    }

    public String getAge2() {
        return age2;
    }

    public void setAge2(String age2) {
        this.age2 = age2;
    }

    public String getUserAddressesId() {
        return userAddressesId;
    }

    public void setUserAddressesId(String userAddressesId) {
        this.userAddressesId = userAddressesId;
    }

    public String getTel2() {
        return tel2;
    }

    public void setTel2(String tel2) {
        this.tel2 = tel2;
    }

    public String getTel1() {
        return tel1;
    }

    public void setTel1(String tel1) {
        this.tel1 = tel1;
    }

    public String getSex2() {
        return sex2;
    }

    public void setSex2(String sex2) {
        this.sex2 = sex2;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFinishCloseTime() {
        return finishCloseTime;
    }

    public void setFinishCloseTime(String finishCloseTime) {
        this.finishCloseTime = finishCloseTime;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public String getPricePayMoneyGrand() {
        return pricePayMoneyGrand;
    }

    public void setPricePayMoneyGrand(String pricePayMoneyGrand) {
        this.pricePayMoneyGrand = pricePayMoneyGrand;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderJosn() {
        return orderJosn;
    }

    public void setOrderJosn(String orderJosn) {
        this.orderJosn = orderJosn;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPricePay() {
        return pricePay;
    }

    public void setPricePay(String pricePay) {
        this.pricePay = pricePay;
    }
}
