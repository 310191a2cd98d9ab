/*
 * Holds a doctor list returned by a district query, read from JSON with Jackson, along with the
 * page count and three timing values. Fields are only stored and returned, and the status fields
 * come from the ybyuser BaseResponse. Because unknown JSON keys are ignored, extra server fields
 * do not make the read fail.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocListByDistrictBean extends BaseResponse {
    private int pageCount;
    /**
     * methodStart, methodDuration and methodEnd are stored as given and are not computed from each
     * other here. The duration is an int while the two ends are longs.
     */
    private long methodStart;
    private int methodDuration;
    private long methodEnd;
    /**
     * Stays null when the JSON has no "data" key, so callers must check for null before looping
     * over it.
     */
    private List<DocBean> data;
    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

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

    public List<DocBean> getData() {
        return data;
    }

    public void setData(List<DocBean> data) {
        this.data = data;
    }



}
