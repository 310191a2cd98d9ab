package com.pribefen.ybyuser.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The calls to rate, with the caller's name and picture.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderScoreBean implements Serializable {

    private List<OrderScoreModel> data;
    private String nickname;
    private String headimgurl;

    public List<OrderScoreModel> getData() {
        return data;
    }

    public void setData(List<OrderScoreModel> data) {
        this.data = data;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
