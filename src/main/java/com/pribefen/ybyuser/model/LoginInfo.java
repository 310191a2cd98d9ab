/*
 * Wraps one loginInfo string from JSON; nothing here parses or validates it.
 */
package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 用户登陆
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginInfo {

    private String loginInfo;

    public String getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
    }
}
