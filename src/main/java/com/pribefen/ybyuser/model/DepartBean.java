package com.pribefen.ybyuser.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The server's list of departments.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DepartBean implements Serializable {

    private List<Depart> data;

    public List<Depart> getData() {
        return data;
    }

    public void setData(List<Depart> data) {
        this.data = data;
    }
}
