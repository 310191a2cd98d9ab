/*
 * Binds a doctor-list reply: the "doctors" array becomes a List of the nested DoctorsBean, one
 * instance per element, each filled through its setters. DoctorsBean is a flat holder with a
 * getter and setter for every field and no logic. Because its fields are private and mostly
 * unannotated, each JSON key comes from a setter name, with two capitalized keys pinned by
 * @JsonProperty. Both classes skip keys they do not map.
 */
package com.pribefen.ybyuser.response;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ListDoctor extends BaseResponse {
    /**
     * Null, not empty, when the reply has no "doctors" key; an empty array gives an empty list.
     */
    private List<DoctorsBean> doctors;

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this response.
     */
    public List<DoctorsBean> getDoctors() {
        return doctors;
    }

    /**
     * Stores the list reference as given, without copying or null-checking.
     */
    public void setDoctors(List<DoctorsBean> doctors) {
        this.doctors = doctors;
    }


    /**
     * Carries its own ignoreUnknown because a class-level annotation on ListDoctor does not reach
     * nested classes. Without it, one unexpected key inside any doctor entry would make Jackson
     * throw, and the whole reply would fail to parse. Being static, it can be built with its
     * implicit no-argument constructor without an enclosing ListDoctor.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DoctorsBean {

        /**
         * Keys are tied to accessor names, not to field order: setFromId binds "fromId". Renaming
         * a setter changes the key, and because unknown keys are skipped, the old key would then
         * vanish without error.
         */
        private String fromId;
        /**
         * Like every int field here, it reads 0 when the key is absent, so a missing value and an
         * explicit 0 look the same.
         */
        private int isCheck;
        private int hosId;
        private String docCertificate;
        private String hwpsw;
        private String hwaccount;
        /**
         * lastCallTime and addTime are plain Strings: no date parsing or format check happens
         * here, so whatever text the reply sends is kept as is.
         */
        private String lastCallTime;
        private String docTips;
        private int departId;

        private String docGoodat;
        private String accessToken;
        /**
         * Kept as a String, so comparing two values uses text order, where "10" precedes "9"; if
         * numeric order is wanted, parse first.
         */
        private String sort;

        private String docQQ;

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

        /**
         * Returns the online field declared further down; where a field sits in the class does not
         * affect binding, which follows setOnline.
         */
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


        private int docGender;


        /**
         * Pins the key to "DocSevId" with a capital D. The setter alone would derive "docSevId",
         * and since matching is case-sensitive, the capitalized key would otherwise be dropped as
         * unknown.
         */
        @JsonProperty("DocSevId")
        private String DocSevId;
        private int orgId;

        public String getDocSevId() {
            return DocSevId;
        }

        /**
         * The parameter differs from the field only in case, so the bare assignment already
         * targets the field without this.
         */
        public void setDocSevId(String docSevId) {
            DocSevId = docSevId;
        }

        private String pic1;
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

        private int online;


        private int id;
        private String addTime;


        private int isshow;
        private String weixin;
        private String weixinpic;

        private String docVideo;
        private String dymenutype;
        private int role;

        private String shelve;
        private String serialNum;
        /**
         * tuijianCount, queueCount and docPrice are Strings, not ints: a missing key gives null
         * rather than 0, and arithmetic on them needs a parse first.
         */
        private String tuijianCount;
        private String isLast;
        private String docName;
        private String channelId;
        private String docPrice;
        private String queueCount;
        private String qrCodeUrl;
        private String docGrade;
        private String docFeature;
        private String docProfession;
        private String hosName;
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        private String docSuccessCase;
        private String loginIP;
        private String docIco;
        private String account;
        /**
         * Same reason as DocSevId: the annotation binds "Longitude" with a capital L, while
         * latitude below is lowercase and binds through setLatitude, so the two coordinates arrive
         * under differently cased keys.
         */
        @JsonProperty("Longitude")
        private String Longitude;
        private String latitude;
        private String docTel;
        private int titleId;

        private int iswh;
        public int getIswh() {
            return iswh;
        }

        public void setIswh(int iswh) {
            this.iswh = iswh;
        }

        /**
         * The balance field is declared further down, after its accessors; as a String it keeps
         * the reply's text, so "12.50" stays "12.50" until parsed.
         */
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

        private String balance;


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

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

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

        public int getTitleId() {
            return titleId;
        }

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }
    }
}
