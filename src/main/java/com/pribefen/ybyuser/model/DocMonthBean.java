/*
 * Wraps a list of DocMonthModel in "data" on top of the BaseResponse from the ybyhttp package,
 * which differs from the ybyuser one used by its sibling beans.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyhttp.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocMonthBean extends BaseResponse {

    private List<DocMonthModel> data;

    public List<DocMonthModel> getData() {
        return data;
    }

    public void setData(List<DocMonthModel> data) {
        this.data = data;
    }

}
