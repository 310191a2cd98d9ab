package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The monthly doctor subscription: its pay id and price.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocMonthModel implements Serializable {

    private float price;
    private int id;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
