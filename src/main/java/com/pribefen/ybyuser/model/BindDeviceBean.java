/*
 * Response envelope carrying a list of GprsInsModel items in data; Jackson skips unknown JSON
 * properties, and data stays null when the key is absent.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class BindDeviceBean extends BaseResponse {
    private List<GprsInsModel> data;

    public List<GprsInsModel> getData() {
        return data;
    }

    public void setData(List<GprsInsModel> data) {
        this.data = data;
    }
}
