/*
 * Login message for the call-center connection with type code 41. It carries a loginTime that
 * stays 0 until it is set, and unknown JSON properties are ignored.
 */
package com.pribefen.callcenter.msg;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 呼叫中心连接
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginMsg extends BaseMsg {

    public LoginMsg() {
        this.msg = "登录";
        this.msgType = 41;
    }

    long loginTime;

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }


}
