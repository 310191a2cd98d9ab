/*
 * Response body for a program listing: Jackson fills the inherited response fields plus a list of
 * videos under data, skipping unknown JSON properties.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProgramBean extends BaseResponse {
    private List<VideoM> data;

    public List<VideoM> getData() {
        return data;
    }

    public void setData(List<VideoM> data) {
        this.data = data;
    }


}
