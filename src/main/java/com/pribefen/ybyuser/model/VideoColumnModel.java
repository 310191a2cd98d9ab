package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A column of videos; freeStaus 1 is free.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoColumnModel implements Serializable {

    private int columnId;
    private String columnName;
    private int freeStaus;

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getFreeStaus() {
        return freeStaus;
    }

    public void setFreeStaus(int freeStaus) {
        this.freeStaus = freeStaus;
    }
}
