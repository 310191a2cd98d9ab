/*
 * Adds to BaseResponse a page count, three method timing values and a data list of DocBean. Each
 * value is stored as received: methodDuration is not derived from methodStart and methodEnd, and
 * nothing checks that the three agree.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyDocListBean extends BaseResponse {

    private int pageCount;
    /**
     * methodStart and methodEnd are longs while methodDuration is an int, and all three read as 0
     * when their keys are absent.
     */
    private long methodStart;
    private int methodDuration;
    private long methodEnd;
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
