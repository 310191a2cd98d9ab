/*
 * Carries a list of RoomDataBean in "data" on top of BaseResponse, read by Jackson with unknown
 * keys ignored.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DuoRenRoomBean extends BaseResponse {

    private List<RoomDataBean> data;

    public List<RoomDataBean> getData() {
        return data;
    }

    public void setData(List<RoomDataBean> data) {
        this.data = data;
    }
}
