/*
 * Wraps a single RoomBean as the payload of a BaseResponse; Jackson skips unknown JSON properties
 * instead of failing.
 */
package com.pribefen.oldchild.moldes;

import com.pribefen.ybyuser.response.BaseResponse;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetRoomBean  extends BaseResponse {
    private RoomBean Data;

    public RoomBean getData() {
        return Data;
    }

    public void setData(RoomBean data) {
        Data = data;
    }
}
