/*
 * Binds a reply with a RoomDataBean under "room" and a PersonDataBean list under "data"; unknown
 * keys are skipped.
 */
package com.pribefen.ybyuser.response;

import com.pribefen.ybyuser.model.PersonDataBean;
import com.pribefen.ybyuser.model.RoomDataBean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SetHyState extends BaseResponse {
    RoomDataBean room;
    /**
     * Public, unlike room, so it can be read or replaced without the accessors; either way, a
     * missing key leaves it null.
     */
    public List<PersonDataBean> data;

    public RoomDataBean getRoom() {
        return room;
    }

    public void setRoom(RoomDataBean room) {
        this.room = room;
    }

    public List<PersonDataBean> getData() {
        return data;
    }

    public void setData(List<PersonDataBean> data) {
        this.data = data;
    }
}
