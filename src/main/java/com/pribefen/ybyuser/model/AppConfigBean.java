/*
 * Response envelope whose data field holds a list of AppConfigModel entries; Jackson skips any
 * unknown JSON properties instead of failing on them.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class AppConfigBean extends BaseResponse {
    private List<AppConfigModel> data;

    public List<AppConfigModel> getData() {
        return data;
    }

    public void setData(List<AppConfigModel> data) {
        this.data = data;
    }
}
