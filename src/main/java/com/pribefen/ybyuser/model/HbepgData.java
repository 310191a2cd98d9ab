/*
 * Groups six strings, dx, ip, epgdomain, JSESSIONID, Referer and num, into one value that is
 * passed around as a unit. It has no Jackson annotations, and its fields are package-private, so
 * same-package code can read them directly as well as through the accessors.
 */
package com.pribefen.ybyuser.model;

public class HbepgData {
    String dx;
    String ip;
    String epgdomain;
    String JSESSIONID;
    String Referer;
    String num;

    public HbepgData() {
    }

    /**
     * Arguments come in field order, and all six are strings, so a swapped pair still compiles and
     * is stored without complaint.
     */
    public HbepgData(String dx, String ip, String epgdomain, String JSESSIONID, String referer, String num) {
        this.dx = dx;
        this.ip = ip;
        this.epgdomain = epgdomain;
        this.JSESSIONID = JSESSIONID;
        Referer = referer;
        this.num = num;
    }

    public String getDx() {
        return dx;
    }

    public void setDx(String dx) {
        this.dx = dx;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getEpgdomain() {
        return epgdomain;
    }

    public void setEpgdomain(String epgdomain) {
        this.epgdomain = epgdomain;
    }

    public String getJSESSIONID() {
        return JSESSIONID;
    }

    public void setJSESSIONID(String JSESSIONID) {
        this.JSESSIONID = JSESSIONID;
    }

    public String getReferer() {
        return Referer;
    }

    public void setReferer(String referer) {
        Referer = referer;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
