package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A GPRS measuring device bound to the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GprsIns implements Serializable {

    private String name;
    private String pic;
    private String serialNumber;
    private String serialSIM;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialSIM() {
        return serialSIM;
    }

    public void setSerialSIM(String serialSIM) {
        this.serialSIM = serialSIM;
    }
}
