/*
 * Acts as the app-side doctor model: it is Serializable and read from JSON by Jackson, ignoring
 * unknown keys. It also carries string constants for table and column keys and three state codes.
 * Most members are public fields that also have bean accessors. The txPwd, txCode, mDriveInfo and
 * isPay fields are package-private, so outside the package they are reached through their methods.
 * getmDriveInfo creates its DriveInfo on first use, so the getter never returns null. toString
 * prints a fixed subset of the fields.
 */
package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DoctorM implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 35577918651L;
    /**
     * tab_name names the "doctor" table, and the following constants hold its column keys. Nothing
     * here ties them to the instance fields by name.
     */
    public static final String tab_name = "doctor";
    public static final String D_ID = "_id";
    public static final String DOCTOR_NAME = "doctor_name";
    public static final String DOCTOR_ID = "doctor_id";
    public static final String DOCTOR_DUTY = "doctor_duty";
    public static final String DOCTOR_DEPART = "doctor_depart";
    public static final String DOCTOR_IMAGE = "doctor_image";
    public static final String DOCTOR_ADRESS = "doctor_adress";
    //自定义表
    public static final String f_Gender = "Gender";
    /**
     * The "f_" constants hold the key strings for the custom table, and they begin at f_Gender
     * above.
     */
    public static final String f_Tel = "Tel";
    public static final String f_Hospital = "Hospital";
    public static final String f_departId = "departId";
    public static final String f_Grade1 = "Grade1";
    public static final String f_Grade2 = "Grade2";
    public static final String f_GradeTotal = "GradeTotal";
    public static final String f_auth = "_auth";//验证实体是否合法
    public static final String f_State = "State";
    /**
     * The three state codes are 0, 1 and 2. No field in this class is checked against them here.
     */
    public static final int state_offline = 0;//不在线
    public static final int state_online = 1;
    public static final int state_busy = 2;

    /**
     * docId is an int but is printed in quotes by toString, so 12 appears as docId='12'.
     */
    public int docId;// 医生id
    public String docTel;
    /**
     * A float here where DoctorEntity has a String, so a JSON value needs to be numeric to bind.
     */
    public float docPrice;
    public String addTime;
    public int hosId;// 医院id
    public String hosName;
    public int departId;// 科室id
    public String departName;
    public int titleId;// 职称id
    public String titleName;
    public String docName;
    public int docGender;// 性别
    public int docType; //医生类型  1：专家 2：普通
    public String docFeature;// 特色
    public String docProfession;// 专业
    public String docGoodat;// 擅长
    public String docIco;
    public String docSuccessCase;// 成功案例
    public String docCertificate;// 证明
    public String otherDocId;// 第三方医生id
    public int firstRecom;//1表示名老中医  0 表示普通
    public float docGrade;// 评分
    public float queueCount;// 排队数
    public int online;
    public int isCheck;
    public String accessToken;
    public String pushUrl;
    public String docVideo;
    public int role;//角色 1 医生 2 护士
    /**
     * A long here, and the int orgId from DoctorEntity widens into it without loss.
     */
    public long orgId;
    /**
     * Public fields with capitalised names are still read and written through the getHospitalModel
     * and setHospitalModel pair.
     */
    public Hospital HospitalModel;
    public jk_DocDepart jk_DocDepartModel;
    public jk_DocTitle jk_DocTitleModel;
    public int dymenutype;//1  时间   2 空闲
    public int buyNumber;//返回买入的数量
    public String pullUrl;//拉流地址
    public String ZiXunTimr;//咨询时间
    public String dataTxt;//看病资料
    public String dataTimes;//手机看病资料
    public String account;
    public String strQQ;//QQ号
    /**
     * Package-private with no modifier, so code outside this package uses getTxPwd and setTxPwd.
     */
    String txPwd;//提现密码
    String txCode;//提现账号
    /**
     * Stays null until set or until getmDriveInfo is first called.
     */
    DriveInfo mDriveInfo;
    public String getTxCode() {
        return txCode;
    }

    public void setTxCode(String txCode) {
        this.txCode = txCode;
    }

    public String getTxPwd() {
        return txPwd;
    }

    public void setTxPwd(String txPwd) {
        this.txPwd = txPwd;
    }

    /**
     * Returns text, which is declared further down. Java allows an instance method to use a field
     * declared after it.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private String text;
    public String getStrQQ() {
        return strQQ;
    }

    public void setStrQQ(String strQQ) {
        this.strQQ = strQQ;
    }

    public String getWeixinhao() {
        return weixinhao;
    }

    public void setWeixinhao(String weixinhao) {
        this.weixinhao = weixinhao;
    }

    public String getWeixinpic() {
        return weixinpic;
    }

    public void setWeixinpic(String weixinpic) {
        this.weixinpic = weixinpic;
    }

    public String weixinhao;
    public String weixinpic;

    /**
     * Passing null clears the field, so the next getmDriveInfo call builds a fresh DriveInfo.
     */
    public void setmDriveInfo(DriveInfo mDriveInfo) {
        this.mDriveInfo = mDriveInfo;
    }
    /**
     * Builds a new DriveInfo and stores it the first time the field is null. Later calls return
     * that same object, so changes made to it persist. Because Jackson calls getters when
     * serializing, writing this bean to JSON also fills the field.
     */
    public DriveInfo getmDriveInfo() {
        if(mDriveInfo==null){
            mDriveInfo=new DriveInfo();
        }
        return mDriveInfo;
    }

    public int getFirstRecom() {
        return firstRecom;
    }

    public void setFirstRecom(int firstRecom) {
        this.firstRecom = firstRecom;
    }

    public String getOtherDocId() {
        return otherDocId;
    }

    public void setOtherDocId(String otherDocId) {
        this.otherDocId = otherDocId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }


    public String getDataTimes() {
        return dataTimes;
    }

    public void setDataTimes(String dataTimes) {
        this.dataTimes = dataTimes;
    }

    public String getDataTxt() {
        return dataTxt;
    }

    public void setDataTxt(String dataTxt) {
        this.dataTxt = dataTxt;
    }

    public String getZiXunTimr() {
        return ZiXunTimr;
    }

    /**
     * Assigns without "this." and relies on the parameter ziXunTimr differing from the field
     * ZiXunTimr in case.
     */
    public void setZiXunTimr(String ziXunTimr) {
        ZiXunTimr = ziXunTimr;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public String getDocTel() {
        return docTel;
    }

    public void setDocTel(String docTel) {
        this.docTel = docTel;
    }

    public float getDocPrice() {
        return docPrice;
    }

    public void setDocPrice(float docPrice) {
        this.docPrice = docPrice;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getHosId() {
        return hosId;
    }

    public void setHosId(int hosId) {
        this.hosId = hosId;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public int getDepartId() {
        return departId;
    }

    public void setDepartId(int departId) {
        this.departId = departId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public int getDocGender() {
        return docGender;
    }

    public void setDocGender(int docGender) {
        this.docGender = docGender;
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

    public String getDocGoodat() {
        return docGoodat;
    }

    public void setDocGoodat(String docGoodat) {
        this.docGoodat = docGoodat;
    }

    public String getDocIco() {
        return docIco;
    }

    public void setDocIco(String docIco) {
        this.docIco = docIco;
    }

    public String getDocSuccessCase() {
        return docSuccessCase;
    }

    public void setDocSuccessCase(String docSuccessCase) {
        this.docSuccessCase = docSuccessCase;
    }

    public String getDocCertificate() {
        return docCertificate;
    }

    public void setDocCertificate(String docCertificate) {
        this.docCertificate = docCertificate;
    }

    public float getDocGrade() {
        return docGrade;
    }

    public void setDocGrade(float docGrade) {
        this.docGrade = docGrade;
    }

    public float getQueueCount() {
        return queueCount;
    }

    public void setQueueCount(float queueCount) {
        this.queueCount = queueCount;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getDocVideo() {
        return docVideo;
    }

    public void setDocVideo(String docVideo) {
        this.docVideo = docVideo;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public Hospital getHospitalModel() {
        return HospitalModel;
    }

    public void setHospitalModel(Hospital hospital) {
        HospitalModel = hospital;
    }

    public jk_DocDepart getJk_DocDepartModel() {
        return jk_DocDepartModel;
    }

    public void setJk_DocDepartModel(jk_DocDepart jk_DocDepartModel) {
        this.jk_DocDepartModel = jk_DocDepartModel;
    }

    public jk_DocTitle getJk_DocTitleModel() {
        return jk_DocTitleModel;
    }

    public void setJk_DocTitleModel(jk_DocTitle jk_DocTitleModel) {
        this.jk_DocTitleModel = jk_DocTitleModel;
    }

    public int getDymenutype() {
        return dymenutype;
    }

    public void setDymenutype(int dymenutype) {
        this.dymenutype = dymenutype;
    }

    /**
     * Nested Hospital, jk_DocDepart and jk_DocTitle objects print through their own toString.
     * docType, firstRecom, otherDocId, strQQ, weixinhao, weixinpic, text, txPwd, txCode,
     * mDriveInfo and isPay are left out. mDriveInfo is not read at all, so printing does not
     * create it.
     */
    @Override
    public String toString() {
        return "DoctorM{" +
                "docId='" + docId + '\'' +
                ", docTel='" + docTel + '\'' +
                ", docPrice=" + docPrice +
                ", addTime='" + addTime + '\'' +
                ", hosId=" + hosId +
                ", hosName='" + hosName + '\'' +
                ", departId=" + departId +
                ", departName='" + departName + '\'' +
                ", titleId=" + titleId +
                ", titleName='" + titleName + '\'' +
                ", docName='" + docName + '\'' +
                ", docGender=" + docGender +
                ", docFeature='" + docFeature + '\'' +
                ", docProfession='" + docProfession + '\'' +
                ", docGoodat='" + docGoodat + '\'' +
                ", docIco='" + docIco + '\'' +
                ", docSuccessCase='" + docSuccessCase + '\'' +
                ", docCertificate='" + docCertificate + '\'' +
                ", docGrade=" + docGrade +
                ", queueCount=" + queueCount +
                ", online=" + online +
                ", isCheck=" + isCheck +
                ", accessToken='" + accessToken + '\'' +
                ", pushUrl='" + pushUrl + '\'' +
                ", docVideo='" + docVideo + '\'' +
                ", role=" + role +
                ", orgId=" + orgId +
                ", HospitalModel=" + HospitalModel +
                ", jk_DocDepartModel=" + jk_DocDepartModel +
                ", jk_DocTitleModel=" + jk_DocTitleModel +
                ", dymenutype=" + dymenutype +
                ", buyNumber=" + buyNumber +
                ", pullUrl='" + pullUrl + '\'' +
                ", ZiXunTimr='" + ZiXunTimr + '\'' +
                ", dataTxt='" + dataTxt + '\'' +
                ", dataTimes='" + dataTimes + '\'' +
                ", account='" + account + '\'' +
                '}';
    }

    /**
     * Static, so bean introspection such as Jackson's does not treat it as a property.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public static String getTab_name() {
        return tab_name;
    }

    /**
     * Defaults to true, so an instance read from JSON without this key keeps true. The isPay and
     * setPay pair exposes it as the bean property "pay".
     */
    boolean isPay=true;

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }
}
