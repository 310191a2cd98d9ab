package com.pribefen.ybyuser.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A page of the doctors' list and the count of pages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WeiWenListDoctorBean implements Serializable {

    private List<DoctorM> data;
    private int total;

    public List<DoctorM> getData() {
        return data;
    }

    public void setData(List<DoctorM> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
