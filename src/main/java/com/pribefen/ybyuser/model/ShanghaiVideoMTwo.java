package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One video of a list: its name and its address.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShanghaiVideoMTwo {

    private String name;
    private String url;

    public ShanghaiVideoMTwo(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
