/*
 * Holds a patient entry decoded from JSON, along with string constants for a storage name and
 * field keys and int codes for call states. Identity rests on uid alone: equals and hashCode both
 * use it, so two Patients with the same uid count as one in a HashSet or as HashMap keys, whatever
 * their other fields hold. clone returns a shallow copy through Object.clone, which works because
 * the class implements Cloneable.
 */
package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Patient implements Cloneable, Serializable {

    public static final String tab_name = "Paitent";

    /**
     * UID, CONSSTATE, HUAWEITEL and TIME spell the exact names of the uid, consState, huaweiTel
     * and time fields below.
     */
    public static final String UID = "uid";
    public static final String CONSSTATE = "consState";
    public static final String ADDRESS = "address";
    public static final String HUAWEITEL = "huaweiTel";
    public static final String TIME = "time";

    /**
     * Example: Patients with uid "7" and states 1 and 4 are equal, two Patients with null uid are
     * also equal, and a subclass instance never equals a Patient because getClass must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Patient patient = (Patient) o;
        return uid != null ? uid.equals(patient.uid) : patient.uid == null;
    }

    /**
     * 患者呼叫状态
     */
    public static final int state_userCall = 1;

    /**
     * 用户超时状态
     */
    public static final int state_userTimeout = 2;
    /**
     * The call-state codes run from 1 to 12 with no 0, so an int left at 0 by a missing key
     * matches none of them.
     */
    public static final int state_docCall = 3;
    public static final int state_talking = 4;
    public static final int state_userCancel = 5;
    public static final int state_userFinish = 6;
    public static final int state_docCallFail = 7;
    public static final int state_docCalcel = 8;
    public static final int state_docFinish = 9;
    public static final int state_userExpFinish = 10;
    public static final int state_userVisitorin = 11;
    public static final int state_userVisitorout = 12;
    /**
     * These package-private fields have no annotations: Gson binds them by field name, and Jackson
     * binds them through getuCommentTxt-style accessors that yield the same names.
     */
    String uCommentTxt;
    String uLoginName;
    String information;
    String iswh;
    String waitTime;

    private String utel;
    private String lastloginAddress;

    public String getUtel() {
        return utel;
    }

    public void setUtel(String utel) {
        this.utel = utel;
    }

    public String getLastloginAddress() {
        return lastloginAddress;
    }

    public void setLastloginAddress(String lastloginAddress) {
        this.lastloginAddress = lastloginAddress;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public String getIswh() {
        return iswh;
    }

    public void setIswh(String iswh) {
        this.iswh = iswh;
    }

    public String getuCommentTxt() {
        return uCommentTxt;
    }

    public void setuCommentTxt(String uCommentTxt) {
        this.uCommentTxt = uCommentTxt;
    }

    public String getuLoginName() {
        return uLoginName;
    }

    public void setuLoginName(String uLoginName) {
        this.uLoginName = uLoginName;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    private String appVersion;

    /**
     * Matches equals by hashing uid alone, with 0 for a null uid; changing uid while the object
     * sits in a hash set or map leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }

    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private int pdstate;

    public int getPdstate() {
        return pdstate;
    }

    public void setPdstate(int pdstate) {
        this.pdstate = pdstate;
    }

    /**
     * Gson uses the field name ContactType, but Jackson derives contactType from getContactType,
     * so the two parsers expect different capitalisation for this key.
     */
    private int ContactType;

    public int getContactType() {
        return ContactType;
    }

    public void setContactType(int contactType) {
        ContactType = contactType;
    }

    private String huaweiTel;

    public String getHuaweiTel() {
        return huaweiTel;
    }

    public void setHuaweiTel(String huaweiTel) {
        this.huaweiTel = huaweiTel;
    }

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String uid;
    private int consState;

    public int getConsState() {
        return consState;
    }

    public void setConsState(int consState) {
        this.consState = consState;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The text covers only these seven fields and leaves out the others.
     */
    @Override
    public String toString() {
        return "Patient{" +
                "pdstate=" + pdstate +
                ", id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", state=" + state +
                ", huaweiTel='" + huaweiTel + '\'' +
                ", ContactType=" + ContactType +
                ", consState=" + consState +
                '}';
    }

    /**
     * Object.clone copies each field value, so the copy shares String references with the
     * original; Strings are immutable, so a setter called on one object does not change the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
