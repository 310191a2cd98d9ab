/*
 * Response envelope with a list of DistrictByCityModel in data plus three timing values,
 * methodStart, methodDuration and methodEnd, stored as given in the JSON. No code here computes
 * the duration from start and end or checks them against each other, and Jackson skips unknown
 * properties.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class DistrictByCityBean extends BaseResponse {
    private long methodStart;
    /**
     * methodDuration is an int while start and end are longs, so a duration above
     * Integer.MAX_VALUE does not fit in this field.
     */
    private int methodDuration;
    private long methodEnd;
    private List<DistrictByCityModel> data;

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

    public long getMethodEnd() {
        return methodEnd;
    }

    public void setMethodEnd(long methodEnd) {
        this.methodEnd = methodEnd;
    }

    public List<DistrictByCityModel> getData() {
        return data;
    }

    public void setData(List<DistrictByCityModel> data) {
        this.data = data;
    }
}
