package com.pribefen.ybyuser.response;

import com.pribefen.ybyuser.model.UserM;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Answer of the TV's login or registration: the user, and the video service's app and secret key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLoginOrRegister extends BaseResponse {

    UserM user;
    String appKey;
    String secretKey;

    public UserM getUser() {
        return user;
    }

    public void setUser(UserM user) {
        this.user = user;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
