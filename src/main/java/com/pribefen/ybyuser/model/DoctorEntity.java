/*
 * Binds a doctor record returned by the backend from JSON onto private fields through Jackson,
 * using plain getter and setter pairs. Ids, flags and counts such as hosId, online and role are
 * ints. Many values that read like numbers, such as balance, docPrice, queueCount, docGrade and
 * tuijianCount, are kept as Strings, so any parsing falls to the caller. Two fields carry
 * @JsonProperty so that keys with an uppercase first letter still bind. Unknown keys are skipped.
 * There is no toString or Serializable here, unlike DoctorM, whose matching fields often have
 * other types.
 */
package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 后台接口返回医生实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DoctorEntity {
    /**
     * Kept as raw text, and no date parsing happens in this class.
     */
    private String addTime;
    /**
     * An int field whose key is absent stays 0, so a 0 here cannot be told apart from a missing
     * value.
     */
    private int hosId;
    private int departId;
    /**
     * The int codes in this class are stored without any check on their range or meaning.
     */
    private int docGender;
    private int iswh;
    private String dymenutype;
    private String fromId;
    private String weixin;
    private int titleId;
    private String docIco;
    /**
     * Kept as a String, so sorting by it compares text. For example, "10" sorts before "9".
     */
    private String sort;
    private String docTips;
    private String docTel;
    /**
     * Jackson fills a String field from a JSON number with that number's text, so 12.5 arrives as
     * "12.5".
     */
    private String balance;
    private String docName;
    private String hwaccount;
    private String docCertificate;
    private String docGrade;
    /**
     * DoctorM holds queueCount, docPrice and docGrade as floats, so copying between the two
     * classes needs a parse in one direction and formatting in the other.
     */
    private String queueCount;
    /**
     * Stored and returned exactly as received, with no processing in this class.
     */
    private String accessToken;
    private String channelId;
    private String shelve;
    private String account;
    private String docProfession;
    private String weixinpic;
    private String serialNum;
    /**
     * An int here, and DoctorM's role comment gives 1 for doctor and 2 for nurse.
     */
    private int role;
    private String qrCodeUrl;
    private int online;
    private String docSuccessCase;
    private String docFeature;
    private String hwpsw;
    private String docVideo;
    private int isshow;
    private String pic1;
    private String isLast;
    private String docQQ;
    private int id;
    /**
     * An int here but a long in DoctorM, so widening is needed when copying one way and a cast
     * when copying back.
     */
    private int orgId;
    private String hosName;
    private String docPrice;
    private String docGoodat;
    private String tuijianCount;

    /**
     * The annotation binds the JSON key "Longitude" with a capital L to this field. latitude has
     * no annotation and binds under its lowercase name, so the two coordinates arrive under keys
     * with different casing.
     */
    @JsonProperty("Longitude")

    private String Longitude;
    private String lastCallTime;
    private int isCheck;
    private String loginIP;
    /**
     * Binds the capitalised key "DocSevId". Without the annotation the key would not match this
     * field's default name.
     */
    @JsonProperty("DocSevId")
    private String DocSevId;
    /**
     * Bound by the default naming, so the JSON key must be lowercase "latitude".
     */
    private String latitude;

    public String getDocQQ() {
        return docQQ;
    }

    public void setDocQQ(String docQQ) {
        this.docQQ = docQQ;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDocTips() {
        return docTips;
    }

    public void setDocTips(String docTips) {
        this.docTips = docTips;
    }

    public String getLastCallTime() {
        return lastCallTime;
    }

    public void setLastCallTime(String lastCallTime) {
        this.lastCallTime = lastCallTime;
    }

    public String getDocGoodat() {
        return docGoodat;
    }

    public void setDocGoodat(String docGoodat) {
        this.docGoodat = docGoodat;
    }

    public int getHosId() {
        return hosId;
    }

    public void setHosId(int hosId) {
        this.hosId = hosId;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getDocCertificate() {
        return docCertificate;
    }

    public void setDocCertificate(String docCertificate) {
        this.docCertificate = docCertificate;
    }

    public String getHwaccount() {
        return hwaccount;
    }

    public void setHwaccount(String hwaccount) {
        this.hwaccount = hwaccount;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getDocGender() {
        return docGender;
    }

    public void setDocGender(int docGender) {
        this.docGender = docGender;
    }

    /**
     * Reads the capitalised field, which is the one the "DocSevId" key fills.
     */
    public String getDocSevId() {
        return DocSevId;
    }

    /**
     * Assigns without "this." and still works because the parameter docSevId differs from the
     * field DocSevId in case.
     */
    public void setDocSevId(String docSevId) {
        DocSevId = docSevId;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getIsshow() {
        return isshow;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getWeixinpic() {
        return weixinpic;
    }

    public void setWeixinpic(String weixinpic) {
        this.weixinpic = weixinpic;
    }

    public String getDocVideo() {
        return docVideo;
    }

    public void setDocVideo(String docVideo) {
        this.docVideo = docVideo;
    }

    public int getDepartId() {
        return departId;
    }

    public void setDepartId(int departId) {
        this.departId = departId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getShelve() {
        return shelve;
    }

    public void setShelve(String shelve) {
        this.shelve = shelve;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getTuijianCount() {
        return tuijianCount;
    }

    public void setTuijianCount(String tuijianCount) {
        this.tuijianCount = tuijianCount;
    }

    public String getIsLast() {
        return isLast;
    }

    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDocPrice() {
        return docPrice;
    }

    public void setDocPrice(String docPrice) {
        this.docPrice = docPrice;
    }

    public String getQueueCount() {
        return queueCount;
    }

    public void setQueueCount(String queueCount) {
        this.queueCount = queueCount;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getDocGrade() {
        return docGrade;
    }

    public void setDocGrade(String docGrade) {
        this.docGrade = docGrade;
    }

    public String getDocFeature() {
        return docFeature;
    }

    public void setDocFeature(String docFeature) {
        this.docFeature = docFeature;
    }

    public String getDocProfession() {
        return docProfession;
    }

    public void setDocProfession(String docProfession) {
        this.docProfession = docProfession;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getDocSuccessCase() {
        return docSuccessCase;
    }

    public void setDocSuccessCase(String docSuccessCase) {
        this.docSuccessCase = docSuccessCase;
    }

    public String getLoginIP() {
        return loginIP;
    }

    public void setLoginIP(String loginIP) {
        this.loginIP = loginIP;
    }

    public String getDocIco() {
        return docIco;
    }

    public void setDocIco(String docIco) {
        this.docIco = docIco;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLongitude() {
        return Longitude;
    }

    /**
     * As with setDocSevId, the lowercase parameter name keeps this assignment aimed at the
     * capitalised field.
     */
    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * dymenutype is a String here but an int in DoctorM, whose comment gives 1 for time and 2 for
     * free.
     */
    public String getDymenutype() {
        return dymenutype;
    }

    public void setDymenutype(String dymenutype) {
        this.dymenutype = dymenutype;
    }

    public String getDocTel() {
        return docTel;
    }

    public void setDocTel(String docTel) {
        this.docTel = docTel;
    }

    public String getHwpsw() {
        return hwpsw;
    }

    public void setHwpsw(String hwpsw) {
        this.hwpsw = hwpsw;
    }

    /**
     * Returns the raw int code as received, with no conversion to a boolean.
     */
    public int getIswh() {
        return iswh;
    }

    public void setIswh(int iswh) {
        this.iswh = iswh;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }


}
