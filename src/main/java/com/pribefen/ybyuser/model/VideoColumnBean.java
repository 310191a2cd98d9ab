/*
 * Response body that lists video column models under data, filled by Jackson on top of the
 * inherited response fields with unknown keys skipped.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoColumnBean extends BaseResponse {
    private List<VideoColumnModel> data;

    public List<VideoColumnModel> getData() {
        return data;
    }

    public void setData(List<VideoColumnModel> data) {
        this.data = data;
    }
}
