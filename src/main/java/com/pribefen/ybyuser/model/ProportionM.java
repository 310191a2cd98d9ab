package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The scale of the eye test's pictures for this screen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProportionM implements Serializable {

    private String proportion;

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }
}
