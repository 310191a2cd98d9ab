/*
 * Response envelope carrying one DocBean in data together with the methodStart, methodEnd and
 * methodDuration timing values read from the JSON. The three timing values are stored
 * independently, with no check that duration equals end minus start, and Jackson skips unknown
 * properties.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class DocDetailByUidBean extends BaseResponse {
    private long methodStart;
    private int methodDuration;
    private DocBean data;
    private long methodEnd;

    public long getMethodStart() {
        return methodStart;
    }

    public void setMethodStart(long methodStart) {
        this.methodStart = methodStart;
    }

    public int getMethodDuration() {
        return methodDuration;
    }

    public void setMethodDuration(int methodDuration) {
        this.methodDuration = methodDuration;
    }

    public DocBean getData() {
        return data;
    }

    public void setData(DocBean data) {
        this.data = data;
    }

    public long getMethodEnd() {
        return methodEnd;
    }

    public void setMethodEnd(long methodEnd) {
        this.methodEnd = methodEnd;
    }
}
