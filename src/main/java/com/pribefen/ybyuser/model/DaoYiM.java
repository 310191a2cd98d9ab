/*
 * Serializable holder for the strings dyId, dyName, dyIco, dyPullUrl and dyTel plus an int
 * dyGender, each read and written only through its getter and setter. With no declared
 * serialVersionUID, the serialization runtime derives one from the class structure, so adding or
 * removing a field changes it.
 */
package com.pribefen.ybyuser.model;

import java.io.Serializable;

public class DaoYiM implements Serializable {
    private String dyId;

    private String dyName;

    private String dyIco;

    private String dyPullUrl;
    /**
     * dyGender starts at 0 when never set; no code here gives particular values a meaning.
     */
    private int dyGender;

    public String getDyTel() {
        return dyTel;
    }

    public void setDyTel(String dyTel) {
        this.dyTel = dyTel;
    }

    private String dyTel;

    public int getDyGender() {
        return dyGender;
    }

    public void setDyGender(int dyGender) {
        this.dyGender = dyGender;
    }

    public String getDyPullUrl() {
        return dyPullUrl;
    }

    public void setDyPullUrl(String dyPullUrl) {
        this.dyPullUrl = dyPullUrl;
    }

    public String getDyId() {
        return dyId;
    }

    public void setDyId(String dyId) {
        this.dyId = dyId;
    }

    public String getDyName() {
        return dyName;
    }

    public void setDyName(String dyName) {
        this.dyName = dyName;
    }

    public String getDyIco() {
        return dyIco;
    }

    public void setDyIco(String dyIco) {
        this.dyIco = dyIco;
    }
}
