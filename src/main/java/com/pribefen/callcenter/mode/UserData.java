/*
 * Plain data holder for one call's user, device, institution and doctor details, exposed as
 * JavaBean getters and setters with no logic between them. Every field except departName is
 * package-private, so code outside the package reaches them only through the accessors, and those
 * accessor names also decide the JSON property names. Fields never set by JSON or a setter keep
 * Java defaults: 0, false or null.
 */
package com.pribefen.callcenter.mode;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * JSON keys that match no property are skipped instead of failing deserialization, so a payload
 * with extra keys still binds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserData implements Serializable {
    int deviceType;
    String aPPchannel;
    String aPPVersion;

    String channelName;
    /**
     * Held as a long while docUid is an int, so copying one id into the other needs a cast that
     * truncates values above Integer.MAX_VALUE.
     */
    long uid;
    int uidType;
    String custom;
    int institutionId;//医院id
    String institutionName;//医院名字
    String address;
    String callName;//呼叫房间名称
    long timestamp;
    String wxRoomId;
    int hosId;
    int queueId;
    String docIco;//对方医生的头像
    int docPrice;
    int docUid;
    String docName;
    boolean pay;
    int docType;
    String docAccount;
    String orderId;


    /**
     * The only public field. Jackson also sees getDepartName and setDepartName, and both resolve
     * to the same departName property.
     */
    public String departName;

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    /**
     * Backs the queueId field, but Jackson takes the property name from this accessor pair, so in
     * JSON the value is read and written under queneId.
     */
    public int getQueneId() {
        return queueId;
    }

    public void setQueneId(int queneId) {
        this.queueId = queneId;
    }

    public String getWxRoomId() {
        return wxRoomId;
    }

    public void setWxRoomId(String wxRoomId) {
        this.wxRoomId = wxRoomId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public int getHosId() {
        return hosId;
    }

    public void setHosId(int hosId) {
        this.hosId = hosId;
    }

    public String getDocIco() {
        return docIco;
    }

    public void setDocIco(String docIco) {
        this.docIco = docIco;
    }

    public int getDocPrice() {
        return docPrice;
    }

    public void setDocPrice(int docPrice) {
        this.docPrice = docPrice;
    }

    /**
     * Boolean getter in is-form, so the bean property name is pay.
     */
    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public String getDocAccount() {
        return docAccount;
    }

    public void setDocAccount(String docAccount) {
        this.docAccount = docAccount;
    }

    public int getDocUid() {
        return docUid;
    }

    public void setDocUid(int docUid) {
        this.docUid = docUid;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getUidType() {
        return uidType;
    }

    public void setUidType(int uidType) {
        this.uidType = uidType;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }


    /**
     * Jackson keeps a derived name as is when its first letter is already lowercase, so this pair
     * maps to aPPVersion. getaPPchannel maps to aPPchannel and getsDKType to sDKType in the same
     * way.
     */
    public String getaPPVersion() {
        return aPPVersion;
    }

    public void setaPPVersion(String aPPVersion) {
        this.aPPVersion = aPPVersion;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getaPPchannel() {
        return aPPchannel;
    }

    public void setaPPchannel(String aPPchannel) {
        this.aPPchannel = aPPchannel;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(int institutionId) {
        this.institutionId = institutionId;
    }

    public int getCameraCount() {
        return cameraCount;
    }

    public void setCameraCount(int cameraCount) {
        this.cameraCount = cameraCount;
    }

    /**
     * Declared after its accessors. Field order in a Java class does not affect them or the JSON
     * mapping.
     */
    int cameraCount;

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public int getsDKType() {
        return sDKType;
    }

    public void setsDKType(int sDKType) {
        this.sDKType = sDKType;
    }

    /**
     * Like cameraCount, this field is only reachable through its accessor pair above, which names
     * the property sDKType.
     */
    int sDKType;

}
