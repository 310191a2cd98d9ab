package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A hint shown while waiting.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TishiM implements Serializable {

    private int tType;
    private String text;

    public int gettType() {
        return tType;
    }

    public void settType(int tType) {
        this.tType = tType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
