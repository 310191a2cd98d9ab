package com.pribefen.ybytv.models;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A health-data authorisation of a family member (dataTypes > 0 grants some).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HShouq implements Serializable {

    private int dataTypes;
    private long fId;
    private String fName;
    private int uid;

    public int getDataTypes() {
        return dataTypes;
    }

    public void setDataTypes(int dataTypes) {
        this.dataTypes = dataTypes;
    }

    public long getfId() {
        return fId;
    }

    public void setfId(long fId) {
        this.fId = fId;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
