package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Another app that a menu item starts: package, class and data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LaunchApp implements Serializable {

    private String packageName;
    private String cls;
    private String bundData;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getBundData() {
        return bundData;
    }

    public void setBundData(String bundData) {
        this.bundData = bundData;
    }
}
