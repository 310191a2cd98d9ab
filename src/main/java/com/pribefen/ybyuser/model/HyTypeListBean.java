/*
 * Adds to BaseResponse a list of HyTypeListModel read from the data key; a response without that
 * key leaves the list null.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HyTypeListBean extends BaseResponse {

    private List<HyTypeListModel> data;

    public List<HyTypeListModel> getData() {
        return data;
    }

    public void setData(List<HyTypeListModel> data) {
        this.data = data;
    }
}
