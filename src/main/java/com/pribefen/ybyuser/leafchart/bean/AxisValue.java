package com.pribefen.ybyuser.leafchart.bean;

/** One mark on an axis, with its label. */
public class AxisValue {
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
