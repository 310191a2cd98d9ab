package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One switch of the app's configuration (param "on" enables it).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppConfigModel implements Serializable {

    private int id;
    private String param;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
