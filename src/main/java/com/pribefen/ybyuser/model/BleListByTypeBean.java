/*
 * Response envelope whose data field is a list of DriveInfo; Jackson ignores unknown properties,
 * and a missing data key leaves it null.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class BleListByTypeBean extends BaseResponse {
    private List<DriveInfo>data;

    public List<DriveInfo> getData() {
        return data;
    }

    public void setData(List<DriveInfo> data) {
        this.data = data;
    }
}
