package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The product offered while the user waits in a queue.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Trans_goodsBean implements Serializable {

    private DriveInfo data;

    public DriveInfo getData() {
        return data;
    }

    public void setData(DriveInfo data) {
        this.data = data;
    }
}
