/*
 * Response envelope holding a list of CallRecordModel entries in data; Jackson ignores unknown
 * JSON properties rather than failing the parse.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CallRecordBean extends BaseResponse {
    private List<CallRecordModel>data;

    public List<CallRecordModel> getData() {
        return data;
    }

    public void setData(List<CallRecordModel> data) {
        this.data = data;
    }
}
