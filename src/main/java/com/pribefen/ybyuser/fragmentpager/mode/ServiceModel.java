/*
 * Describes one purchasable service: name, icon, text and numeric prices, introductions,
 * background picture, phone, result text, tips, an id, a type, a weiXinPayUrl string and the
 * DoctorMode entries attached to it. Getters and setters only store and return values, and
 * instances can sit inside a HospitalModel's serverList.
 */
package com.pribefen.ybyuser.fragmentpager.mode;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so a HospitalModel that holds it can be written whole.
 */
public class ServiceModel implements Serializable {

    /**
     * type and fuwu_id start at 0 and priceNow at 0.0 until set; fields are package-private, so
     * same-package code may also assign them directly.
     */
    int type;
    /**
     * priceNow is independent of the text sevPriceNow; setting one leaves the other unchanged, so
     * callers that need both must set both.
     */
    double priceNow;

    public double getPriceNow() {
        return priceNow;
    }

    public void setPriceNow(double priceNow) {
        this.priceNow = priceNow;
    }

    public String getWeiXinPayUrl() {
        return weiXinPayUrl;
    }

    public void setWeiXinPayUrl(String weiXinPayUrl) {
        this.weiXinPayUrl = weiXinPayUrl;
    }

    //购买服务跳转的连接地址

    String weiXinPayUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    //服务名称
    String sevName;
    //服务图标
    String sevIco;
    //价格
    String sevPriceNow;
    String sevPriceOriginal;

    //服务介绍
    String sevIntroduction;
    //服务过程
    String sevProIntroduction;
    //医生列表
    ArrayList<DoctorMode> doctorList = new ArrayList<DoctorMode>();
    //服务内容
    String sevBgPic;
    //客服电话
    String sevTel;
    //服务结果
    String sevZhuanjie;
    //服务ID
    int fuwu_id;
    //其它 字段
    String sevTips1;
    public String getSevProIntroduction() {
        return sevProIntroduction;
    }

    public void setSevProIntroduction(String sevProIntroduction) {
        this.sevProIntroduction = sevProIntroduction;
    }
    public String getSevIntroduction() {
        return sevIntroduction;
    }

    public void setSevIntroduction(String sevIntroduction) {
        this.sevIntroduction = sevIntroduction;
    }

    public int getFuwu_id() {
        return fuwu_id;
    }

    public void setFuwu_id(int fuwu_id) {
        this.fuwu_id = fuwu_id;
    }

    /**
     * The list starts empty rather than null, so this returns a usable list on a fresh object;
     * only setDoctorList(null) makes it null. The returned list is the stored one, so adding to it
     * changes this object.
     */
    public ArrayList<DoctorMode> getDoctorList() {
        return doctorList;
    }

    /**
     * Replaces the list reference rather than copying entries, so later changes to the caller's
     * list show here.
     */
    public void setDoctorList(ArrayList<DoctorMode> doctorList) {
        this.doctorList = doctorList;
    }

    public String getSevBgPic() {
        return sevBgPic;
    }

    public void setSevBgPic(String sevBgPic) {
        this.sevBgPic = sevBgPic;
    }

    public String getSevTel() {
        return sevTel;
    }

    public void setSevTel(String sevTel) {
        this.sevTel = sevTel;
    }

    public String getSevZhuanjie() {
        return sevZhuanjie;
    }

    public void setSevZhuanjie(String sevZhuanjie) {
        this.sevZhuanjie = sevZhuanjie;
    }

    public String getSevTips1() {
        return sevTips1;
    }

    public void setSevTips1(String sevTips1) {
        this.sevTips1 = sevTips1;
    }

    public String getSevPriceNow() {
        return sevPriceNow;
    }

    public void setSevPriceNow(String sevPriceNow) {
        this.sevPriceNow = sevPriceNow;
    }

    public String getSevPriceOriginal() {
        return sevPriceOriginal;
    }

    public void setSevPriceOriginal(String sevPriceOriginal) {
        this.sevPriceOriginal = sevPriceOriginal;
    }

    public String getSevName() {
        return sevName;
    }

    public void setSevName(String sevName) {
        this.sevName = sevName;
    }

    public String getSevIco() {
        return sevIco;
    }

    public void setSevIco(String sevIco) {
        this.sevIco = sevIco;
    }
}
