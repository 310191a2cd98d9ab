package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A message to the user: mtype says what data holds (JSON).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserMesType implements Serializable {

    private int mtype;
    private String data;

    public int getMtype() {
        return mtype;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
