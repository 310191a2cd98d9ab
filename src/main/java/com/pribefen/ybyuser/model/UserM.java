package com.pribefen.ybyuser.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The TV's user, as the server's login answer and the local t_User table give it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserM implements Serializable {

    /**
     * The family member whose data the screens show and record; not part of the server's user.
     */
    private transient UserFamily family;
    private String uLoginName;
    private String userid;
    private String mqttUserPsw;
    private String mqttUserName;
    private String txPwd;
    private String txCode;
    private int id;
    private int gender;
    private Calendar birthday;
    private double height;
    private double weight;
    private long goalSteps;
    private long goalClorie;
    private long goalDistance;
    private String tel;
    private String avatar;
    private String lastUpadteBaseinfo;
    private String uTel_;
    private String uName;
    private List<UserFamily> familyList;
    private int registedFlag;
    private int loginNum;
    private float moneyAccount;
    private float moneyGrand;
    private String address;
    private String uPwd;
    private String tvCode;
    private String tvInfo;
    private String sugarGoal;
    private String pressureGoal;
    private String healthItems;

    public String getTxCode() {
        return txCode;
    }

    public void setTxCode(String txCode) {
        this.txCode = txCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public Calendar getBirthday() {
        return birthday;
    }

    public void setBirthday(Calendar birthday) {
        this.birthday = birthday;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public long getGoalSteps() {
        return goalSteps;
    }

    public void setGoalSteps(long goalSteps) {
        this.goalSteps = goalSteps;
    }

    public long getGoalClorie() {
        return goalClorie;
    }

    public void setGoalClorie(long goalClorie) {
        this.goalClorie = goalClorie;
    }

    public long getGoalDistance() {
        return goalDistance;
    }

    public void setGoalDistance(long goalDistance) {
        this.goalDistance = goalDistance;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLastUpadteBaseinfo() {
        return lastUpadteBaseinfo;
    }

    public void setLastUpadteBaseinfo(String lastUpadteBaseinfo) {
        this.lastUpadteBaseinfo = lastUpadteBaseinfo;
    }

    public String getuTel_() {
        return uTel_;
    }

    public void setuTel_(String uTel_) {
        this.uTel_ = uTel_;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public List<UserFamily> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<UserFamily> familyList) {
        this.familyList = familyList;
    }

    public int getRegistedFlag() {
        return registedFlag;
    }

    public void setRegistedFlag(int registedFlag) {
        this.registedFlag = registedFlag;
    }

    public int getLoginNum() {
        return loginNum;
    }

    public void setLoginNum(int loginNum) {
        this.loginNum = loginNum;
    }

    public float getMoneyAccount() {
        return moneyAccount;
    }

    public void setMoneyAccount(float moneyAccount) {
        this.moneyAccount = moneyAccount;
    }

    public float getMoneyGrand() {
        return moneyGrand;
    }

    public void setMoneyGrand(float moneyGrand) {
        this.moneyGrand = moneyGrand;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getuPwd() {
        return uPwd;
    }

    public void setuPwd(String uPwd) {
        this.uPwd = uPwd;
    }

    public String getTvCode() {
        return tvCode;
    }

    public void setTvCode(String tvCode) {
        this.tvCode = tvCode;
    }

    public String getTvInfo() {
        return tvInfo;
    }

    public void setTvInfo(String tvInfo) {
        this.tvInfo = tvInfo;
    }

    public String getSugarGoal() {
        return sugarGoal;
    }

    public void setSugarGoal(String sugarGoal) {
        this.sugarGoal = sugarGoal;
    }

    public String getPressureGoal() {
        return pressureGoal;
    }

    public void setPressureGoal(String pressureGoal) {
        this.pressureGoal = pressureGoal;
    }

    public String getHealthItems() {
        return healthItems;
    }

    public void setHealthItems(String healthItems) {
        this.healthItems = healthItems;
    }

    public String getTxPwd() {
        return txPwd;
    }

    public void setTxPwd(String txPwd) {
        this.txPwd = txPwd;
    }

    public String getMqttUserName() {
        return mqttUserName;
    }

    public void setMqttUserName(String mqttUserName) {
        this.mqttUserName = mqttUserName;
    }

    public String getMqttUserPsw() {
        return mqttUserPsw;
    }

    public void setMqttUserPsw(String mqttUserPsw) {
        this.mqttUserPsw = mqttUserPsw;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getuLoginName() {
        return uLoginName;
    }

    public void setuLoginName(String uLoginName) {
        this.uLoginName = uLoginName;
    }

    /**
     * The chosen family member. Until one is chosen it is the first of the family list, which
     * starts with the user themself, or else the user themself (fId 0) made from these fields.
     */
    @JsonIgnore
    public UserFamily getFamily() {
        if (family == null) {
            if (familyList != null && !familyList.isEmpty()) {
                family = familyList.get(0);
            } else {
                family = new UserFamily();
                family.setfId(0);
                family.setfName("我");
                family.setUid(id);
                family.setfGender(gender);
                family.setfHeight((float) height);
                family.setfWeight((float) weight);
            }
        }
        return family;
    }

    @JsonIgnore
    public void setFamily(UserFamily family) {
        this.family = family;
    }
}
