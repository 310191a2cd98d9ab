package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A health service that the guide recommends.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HServiceM implements Serializable {

    private int id;
    private float oldPrice;
    private float price;
    private String product_Details;
    private String product_img;
    private String product_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(float oldPrice) {
        this.oldPrice = oldPrice;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getProduct_Details() {
        return product_Details;
    }

    public void setProduct_Details(String product_Details) {
        this.product_Details = product_Details;
    }

    public String getProduct_img() {
        return product_img;
    }

    public void setProduct_img(String product_img) {
        this.product_img = product_img;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}
