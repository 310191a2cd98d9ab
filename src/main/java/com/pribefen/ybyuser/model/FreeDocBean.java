/*
 * Carries two DoctorM lists, data and dataFree, plus a total count on top of BaseResponse, and
 * each is bound separately from JSON.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FreeDocBean extends BaseResponse {
    private List<DoctorM> data;
    private List<DoctorM> dataFree;
    /**
     * Stored as received. It is not computed from the size of either list, and it stays 0 when
     * absent.
     */
    private int total;

    public List<DoctorM> getData() {
        return data;
    }

    public void setData(List<DoctorM> data) {
        this.data = data;
    }

    public List<DoctorM> getDataFree() {
        return dataFree;
    }

    public void setDataFree(List<DoctorM> dataFree) {
        this.dataFree = dataFree;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
