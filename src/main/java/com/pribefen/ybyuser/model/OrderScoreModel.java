/*
 * Holds a uid, a txCode and a bindTime taken from JSON as-is; unlike the order beans it is not
 * Serializable, so Java serialization rejects it, and a missing uid reads as 0.
 */
package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties (ignoreUnknown = true)
public class OrderScoreModel {
    private int uid;
    private String txCode;
    private String bindTime;
    public int getUid() {
        return uid;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    public String getTxCode() {
        return txCode;
    }
    public void setTxCode(String txCode) {
        this.txCode = txCode;
    }
    public String getBindTime() {
        return bindTime;
    }
    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }
}
