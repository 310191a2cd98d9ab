/*
 * Carries one device record read from JSON by Jackson: SIM, number, name, icon, info, several ids,
 * kind, type, tag and an add-time string. Unknown keys are ignored, so extra server fields do not
 * stop reading. Every value is stored as received, and nothing here checks ranges or relates uid,
 * devNo and deviceId to one another.
 */
package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GprsInsModel {
    private String devSIM;
    /**
     * Stays 0 when the key is absent, so a missing uid reads the same as uid 0.
     */
    private int uid;
    private String devNo;
    /**
     * devKind, devType and tag are bare ints with no constants defined here, and each is also 0
     * when absent.
     */
    private int devKind;
    private int devType;
    private String devIco;
    private int tag;
    private String devName;
    private String devInfo;
    private String deviceId;
    /**
     * Kept as a string; nothing here parses it as a date.
     */
    private String addTime;

    public String getDevSIM() {
        return devSIM;
    }

    public void setDevSIM(String devSIM) {
        this.devSIM = devSIM;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getDevNo() {
        return devNo;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public int getDevKind() {
        return devKind;
    }

    public void setDevKind(int devKind) {
        this.devKind = devKind;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getDevIco() {
        return devIco;
    }

    public void setDevIco(String devIco) {
        this.devIco = devIco;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevInfo() {
        return devInfo;
    }

    public void setDevInfo(String devInfo) {
        this.devInfo = devInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
