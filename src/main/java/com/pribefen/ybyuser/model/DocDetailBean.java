/*
 * Response envelope whose data holds a single DoctorM object rather than a list; Jackson ignores
 * unknown JSON properties.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class DocDetailBean extends BaseResponse {
    private DoctorM data;

    public DoctorM getData() {
        return data;
    }

    public void setData(DoctorM data) {
        this.data = data;
    }
}
