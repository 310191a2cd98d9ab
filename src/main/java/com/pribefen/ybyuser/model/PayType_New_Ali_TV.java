package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A TV payment of the Ali store: order, service and total price.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayType_New_Ali_TV implements Serializable {

    private float totlePrice;
    private String orderId;
    private String serviceName;

    public float getTotlePrice() {
        return totlePrice;
    }

    public void setTotlePrice(float totlePrice) {
        this.totlePrice = totlePrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
