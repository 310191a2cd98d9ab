package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A blood-pressure reading as the server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BloodPressureBean implements Serializable {

    private String datetime;
    private String deviceAddress;
    private String id;
    private long fId;
    private int type;
    private int userId;
    private int disdata;
    private int herdata;
    private int sysdata;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("fId")
    public long getFId() {
        return fId;
    }

    @JsonProperty("fId")
    public void setFId(long fId) {
        this.fId = fId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDisdata() {
        return disdata;
    }

    public void setDisdata(int disdata) {
        this.disdata = disdata;
    }

    public int getHerdata() {
        return herdata;
    }

    public void setHerdata(int herdata) {
        this.herdata = herdata;
    }

    public int getSysdata() {
        return sysdata;
    }

    public void setSysdata(int sysdata) {
        this.sysdata = sysdata;
    }
}
