/*
 * Jackson-mapped profile record holding contact details, hospital and department data, media and
 * stream URLs, account and pricing values, and several int flags. Each field is private and
 * reached only through a matching getter and setter with no logic between them, so a value reads
 * back exactly as it was parsed or set. Unknown JSON properties are ignored, and properties named
 * here but missing from the JSON keep Java defaults: null for strings and 0 for ints. Some fields
 * are declared next to their accessors further down rather than in the block at the top.
 */
package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class DocBean {
    /**
     * GUID is the only field whose accessors are getGUID and setGUID and whose setter parameter is
     * the lowercase guid; because the parameter name differs from the field, the setter assigns it
     * without this.
     */
    private String  GUID;
    private String  docIco;
    private String  docName;
    private String  docTel;
    /**
     * docGender, docPrice, docId and orgId are ints, so a key missing from the JSON leaves 0, and
     * callers cannot tell that apart from a value sent as 0.
     */
    private int     docGender;
    private int     docPrice;
    private int     docId;
    private int     orgId;
    private String  orgName;
    private String  hosName;
    private String  hosAddress;
    private int     titleId;
    private String loginIP;
    private String serialNum;
    private String  weixinhao;//微信
    private String  docGoodat;
    private int  docSevId;
    /**
     * qrCodeUrl, pushUrl and channelId are kept as raw strings; this class does not check their
     * format or whether they are empty.
     */
    private String  qrCodeUrl;
    private String  accessToken;
    private String  channelId;
    private String  pushUrl;
    private String docFeature;//特色
    private String docProfession;//专业
    private String docSuccessCase;//成功案例
    /**
     * longitude and latitude are ints, so they hold whole numbers only, and nothing here applies a
     * scale factor when they are read back.
     */
    private int longitude;
    private int latitude;
    private int departId;
    private int role;
    /**
     * queueCount, remain, balance, buyNumber and tuijianCount are plain ints with no range checks;
     * negative or very large values are stored as given.
     */
    private int queueCount;
    private String weixinpic;
    /**
     * endDate, addTime and lastCallTime are stored as text, so comparing or sorting by date
     * requires the caller to parse them first.
     */
    private String endDate;
    private int remain;
    /**
     * isCheck, iswh, shelve, isshow, online and isLast are ints rather than booleans, so any
     * integer is accepted, not only 0 and 1, and an absent key reads as 0.
     */
    private int isCheck;
    private int balance;
    private String strQQ;
    private int buyNumber;
    private String account;
    /**
     * docGrade is stored as any int; this class enforces no range on it.
     */
    private int docGrade;
    private int iswh;
    private int shelve;
    /**
     * fromId, hosId, departId, titleId and orgId are int references that are only stored here;
     * none is turned into a name, and hosName, departName and orgName arrive as separate fields
     * that are not checked against them.
     */
    private int fromId;
    private int isshow;
    private String  txCode;
    private String  txPwd;
    private String pullUrl;
    private int tuijianCount;
    private String hwaccount;
    private String otherDocId;
    private int  online;
    private int isLast;
    private String lastCallTime;
    /**
     * sort is an int stored as given; nothing in this class orders profiles by it.
     */
    private int sort;
    private int hosId;
    private String departName;
    /**
     * dymenutype starts at 0 and is touched only by its getter and setter.
     */
    private int dymenutype;
    public String getHosAddress() {
        return hosAddress;
    }

    public void setHosAddress(String hosAddress) {
        this.hosAddress = hosAddress;
    }

    public String getDocTips() {
        return docTips;
    }

    public void setDocTips(String docTips) {
        this.docTips = docTips;
    }

    /**
     * Declared after its accessors; where a field sits in the source does not change Jackson
     * mapping, which follows the getter and setter names.
     */
    private String docTips;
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

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    private String docCertificate;

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getHwaccount() {
        return hwaccount;
    }

    public void setHwaccount(String hwaccount) {
        this.hwaccount = hwaccount;
    }

    public String getOtherDocId() {
        return otherDocId;
    }

    public void setOtherDocId(String otherDocId) {
        this.otherDocId = otherDocId;
    }

    public int getDocGender() {
        return docGender;
    }

    public void setDocGender(int docGender) {
        this.docGender = docGender;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    private String pic1;

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getStrQQ() {
        return strQQ;
    }

    public void setStrQQ(String strQQ) {
        this.strQQ = strQQ;
    }

    public String getWeixinpic() {
        return weixinpic;
    }

    public void setWeixinpic(String weixinpic) {
        this.weixinpic = weixinpic;
    }

    public String getTxCode() {
        return txCode;
    }

    public void setTxCode(String txCode) {
        this.txCode = txCode;
    }

    private String docVideo;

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

    public int getLongitude() {
        return longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public int getTuijianCount() {
        return tuijianCount;
    }

    public void setTuijianCount(int tuijianCount) {
        this.tuijianCount = tuijianCount;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public int getIsLast() {
        return isLast;
    }

    public void setIsLast(int isLast) {
        this.isLast = isLast;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getTxPwd() {
        return txPwd;
    }

    public void setTxPwd(String txPwd) {
        this.txPwd = txPwd;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getDocSevId() {
        return docSevId;
    }

    public void setDocSevId(int docSevId) {
        this.docSevId = docSevId;
    }

    public int getQueueCount() {
        return queueCount;
    }

    public void setQueueCount(int queueCount) {
        this.queueCount = queueCount;
    }

    public int getDocGrade() {
        return docGrade;
    }

    public void setDocGrade(int docGrade) {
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

    public int getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public String getWeixinhao() {
        return weixinhao;
    }

    public void setWeixinhao(String weixinhao) {
        this.weixinhao = weixinhao;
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

    public String getDocTel() {
        return docTel;
    }

    public void setDocTel(String docTel) {
        this.docTel = docTel;
    }

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public int getLatitude() {
        return latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public String getHwpsw() {
        return hwpsw;
    }

    public void setHwpsw(String hwpsw) {
        this.hwpsw = hwpsw;
    }

    private String hwpsw;

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getIswh() {
        return iswh;
    }

    public void setIswh(int iswh) {
        this.iswh = iswh;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    private String     addTime;

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public String getGUID() {
        return GUID;
    }

    /**
     * Unlike the other setters, this one writes the field without this, which works because the
     * parameter guid does not shadow the field GUID.
     */
    public void setGUID(String guid) {
        GUID = guid;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getLastCallTime() {
        return lastCallTime;
    }

    public void setLastCallTime(String lastCallTime) {
        this.lastCallTime = lastCallTime;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getIsshow() {
        return isshow;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
    }

    public int getShelve() {
        return shelve;
    }

    public void setShelve(int shelve) {
        this.shelve = shelve;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    private String loginPwd;

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public int getDocPrice() {
        return docPrice;
    }

    public void setDocPrice(int docPrice) {
        this.docPrice = docPrice;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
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

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getDymenutype() {
        return dymenutype;
    }

    public void setDymenutype(int dymenutype) {
        this.dymenutype = dymenutype;
    }
}
