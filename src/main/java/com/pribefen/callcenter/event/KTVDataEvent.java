package com.pribefen.callcenter.event;

import com.pribefen.callcenter.mucmsg.RoomMessage;

/**
 * K歌房间消息事件
 */
public class KTVDataEvent {
    private RoomMessage mRoomMessage;

    public KTVDataEvent(RoomMessage mRoomMessage) {
        this.mRoomMessage = mRoomMessage;
    }

    public RoomMessage getmRoomMessage() {
        return mRoomMessage;
    }
}
