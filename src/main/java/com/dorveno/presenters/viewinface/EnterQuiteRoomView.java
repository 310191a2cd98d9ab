package com.dorveno.presenters.viewinface;

import com.dorveno.models.LiveInfoJson;

/** Told of entering and leaving a room, and of members joining or leaving the live. */
public interface EnterQuiteRoomView {
    void enterRoomComplete(int id_status, boolean isSucc);

    void quiteRoomComplete(int id_status, boolean isSucc, LiveInfoJson liveinfo, int reason, String reasonStr, boolean isInAVRoom);

    void memberQuiteLive(String[] list);

    void memberJoinLive(String[] list);

    void alreadyInLive();
}
