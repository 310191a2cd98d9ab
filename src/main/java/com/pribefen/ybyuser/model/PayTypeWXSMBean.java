package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A WeChat QR-code payment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayTypeWXSMBean implements Serializable {

    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
