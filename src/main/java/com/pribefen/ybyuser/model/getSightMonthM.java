package com.pribefen.ybyuser.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The eye test's plans.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class getSightMonthM implements Serializable {

    private List<SightMonthM> data;

    public List<SightMonthM> getData() {
        return data;
    }

    public void setData(List<SightMonthM> data) {
        this.data = data;
    }
}
