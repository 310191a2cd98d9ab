/*
 * One TV binding entry holding an int user id, the bind time as text and a code string, filled
 * from JSON with unknown keys skipped.
 */
package com.pribefen.ybyuser.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TvListBean {
    private int uid;
    /**
     * bindTime stays a raw string, and no date parsing happens in this class.
     */
    private String bindTime;
    private String txCode;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public String getTxCode() {
        return txCode;
    }

    public void setTxCode(String txCode) {
        this.txCode = txCode;
    }
}
