/*
 * Extends BaseResponse with a list of PersonDataBean under data and one RoomDataBean under room.
 * It is Serializable, so any non-null room or list element must also be Serializable, or writing
 * the object fails.
 */
package com.pribefen.ybyuser.model;

import com.pribefen.ybyuser.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HyStateBean extends BaseResponse implements Serializable {

    /**
     * Public as well as behind accessors, so direct writes bypass setData.
     */
    public List<PersonDataBean> data;
    RoomDataBean room;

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
