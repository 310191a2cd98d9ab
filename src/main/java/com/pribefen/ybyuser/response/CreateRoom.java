/*
 * Jackson target for a reply holding one KTVRoom under the key "room"; keys it does not map are
 * skipped rather than failing the parse.
 */
package com.pribefen.ybyuser.response;

import com.pribefen.ybyuser.model.KTVRoom;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateRoom extends BaseResponse {
    KTVRoom room;

    public KTVRoom getRoom() {
        return room;
    }

    public void setRoom(KTVRoom room) {
        this.room = room;
    }
}
