package com.pribefen.oldchild.moldes;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The WeChat account bound to the TV.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetWxBind implements Serializable {

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
