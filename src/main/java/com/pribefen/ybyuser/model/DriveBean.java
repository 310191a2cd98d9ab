/*
 * Carries one DriveInfo in "data" on top of BaseResponse, and it stays null if the key is absent.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DriveBean extends BaseResponse {
    private DriveInfo data;

    public DriveInfo getData() {
        return data;
    }

    public void setData(DriveInfo data) {
        this.data = data;
    }

}
