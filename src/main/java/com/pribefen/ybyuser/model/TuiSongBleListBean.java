/*
 * Response body that lists device info entries under data, along with three timing fields reported
 * with the result. Jackson maps the JSON onto these fields and the inherited response fields,
 * skipping unknown keys.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TuiSongBleListBean extends BaseResponse {
    /**
     * methodStart and methodEnd are longs and methodDuration is an int. All three are stored as
     * received, and the duration is not worked out from start and end.
     */
    private long methodStart;
    private long methodEnd;
    private int methodDuration;

    private List<DriveInfo> data;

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

    public int getMethodDuration() {
        return methodDuration;
    }

    public void setMethodDuration(int methodDuration) {
        this.methodDuration = methodDuration;
    }

    public List<DriveInfo> getData() {
        return data;
    }

    public void setData(List<DriveInfo> data) {
        this.data = data;
    }





}
