package com.pribefen.ybytv.models;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A doctor's online status, matched by account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WeiDoc implements Serializable {

    private String account;
    private int status;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
