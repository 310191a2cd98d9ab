package com.pribefen.oldchild.moldes;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A user found by the friend search of the elder-child screens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Friend implements Serializable {

    private String userid;
    private String nickname;
    private String userface;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserface() {
        return userface;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }
}
