package com.pribefen.ybyuser.response;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Envelope of the server's answers: the status code and the message; each answer class adds its
 * own data. status is public because screens read it directly. Serializable: screens hand answers
 * (SetHyState) on as intent extras.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse extends com.pribefen.ybyhttp.response.BaseResponse implements Serializable {

    public int status;
    String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
