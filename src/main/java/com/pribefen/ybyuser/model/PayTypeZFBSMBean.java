package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An Alipay QR-code payment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayTypeZFBSMBean implements Serializable {

    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
