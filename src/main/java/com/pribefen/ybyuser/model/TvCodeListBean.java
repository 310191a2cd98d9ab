/*
 * Response body that holds a list of TV binding entries under data. It has no annotation for
 * ignoring unknown JSON keys.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

public class TvCodeListBean  extends BaseResponse {
    private List<TvListBean> data;

    public List<TvListBean> getData() {
        return data;
    }

    public void setData(List<TvListBean> data) {
        this.data = data;
    }
}
