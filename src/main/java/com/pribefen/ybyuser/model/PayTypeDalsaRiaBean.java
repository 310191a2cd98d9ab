package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The TV store's order of a payment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayTypeDalsaRiaBean implements Serializable {

    private String dangbeiorderId;

    public String getDangbeiorderId() {
        return dangbeiorderId;
    }

    public void setDangbeiorderId(String dangbeiorderId) {
        this.dangbeiorderId = dangbeiorderId;
    }
}
