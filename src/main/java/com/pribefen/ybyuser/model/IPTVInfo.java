/*
 * Holds login and camera flags plus the text values IPTV, Token, AREA_CD, INSTALL_ADDR and
 * OFFER_NAME read from JSON. The fields are package-private, so Jackson binds them only through
 * the accessors, and the accessor names set the JSON key names.
 */
package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IPTVInfo implements Serializable{
    /**
     * With the getter isLogin and setter setLogin, Jackson names this property login, not isLogin,
     * and isCamera likewise becomes camera. A missing key leaves the flag false.
     */
    boolean isLogin;
    boolean isCamera;
    String IPTV;
    String Token;
    String AREA_CD;
    String INSTALL_ADDR;
    String OFFER_NAME;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public void setCamera(boolean camera) {
        isCamera = camera;
    }

    public String getIPTV() {
        return IPTV;
    }

    public void setIPTV(String IPTV) {
        this.IPTV = IPTV;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getAREA_CD() {
        return AREA_CD;
    }

    public void setAREA_CD(String AREA_CD) {
        this.AREA_CD = AREA_CD;
    }

    public String getINSTALL_ADDR() {
        return INSTALL_ADDR;
    }

    public void setINSTALL_ADDR(String INSTALL_ADDR) {
        this.INSTALL_ADDR = INSTALL_ADDR;
    }

    public String getOFFER_NAME() {
        return OFFER_NAME;
    }

    public void setOFFER_NAME(String OFFER_NAME) {
        this.OFFER_NAME = OFFER_NAME;
    }
}
