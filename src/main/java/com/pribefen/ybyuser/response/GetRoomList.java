/*
 * Reply for a room list: "data" becomes an ArrayList of KTVRoom, null when the key is missing, and
 * any other unmapped key is skipped.
 */
package com.pribefen.ybyuser.response;

import com.pribefen.ybyuser.model.KTVRoom;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetRoomList extends BaseResponse {
    ArrayList<KTVRoom> data;

    public ArrayList<KTVRoom> getData() {
        return data;
    }

    public void setData(ArrayList<KTVRoom> data) {
        this.data = data;
    }


}
