package com.pribefen.ybyuser.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The family messages and the count of unread ones.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MesBean implements Serializable {

    private List<MesModel> data;
    private int count;

    public List<MesModel> getData() {
        return data;
    }

    public void setData(List<MesModel> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
