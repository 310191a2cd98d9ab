/*
 * Wraps the response for a single order: data holds the decoded OrderBean, next to four timing
 * values and whatever BaseResponse declares.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderInfoBean extends BaseResponse {
    /**
     * Null when the key is missing or JSON null, so check it before reading any order field.
     */
    private OrderBean data;
    /**
     * The timing values are stored as received; nothing here derives methodDuration from
     * methodStart and methodEnd, and a missing key leaves 0.
     */
    private long methodStart;
    private long methodEnd;
    private long now;
    private int methodDuration;

    public long getMethodStart() {
        return methodStart;
    }

    public void setMethodStart(long methodStart) {
        this.methodStart = methodStart;
    }

    public long getMethodEnd() {
        return methodEnd;
    }

    public void setMethodEnd(long methodEnd) {
        this.methodEnd = methodEnd;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public int getMethodDuration() {
        return methodDuration;
    }

    public void setMethodDuration(int methodDuration) {
        this.methodDuration = methodDuration;
    }

    public OrderBean getData() {
        return data;
    }

    public void setData(OrderBean data) {
        this.data = data;
    }
}
