/*
 * Jackson-mapped record of four strings, cwxid, nickname, headimgurl and callTime, each filled
 * through its setter and left null when the JSON omits it. callTime is kept as text, so ordering
 * or parsing it is left to callers, and unknown properties are ignored.
 */
package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CallRecordModel {
    private String cwxid;
    private String nickname;
    private String headimgurl;
    private String callTime;

    public String getCwxid() {
        return cwxid;
    }

    public void setCwxid(String cwxid) {
        this.cwxid = cwxid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
