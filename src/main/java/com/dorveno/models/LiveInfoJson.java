package com.dorveno.models;

/** A room as the live list gives it: its host, number and title. */
public class LiveInfoJson {
    private String hostID;
    private int roomNum;
    private String title;

    /** The room that this user is in now. */
    public static LiveInfoJson current() {
        LiveInfoJson info = new LiveInfoJson();
        info.hostID = CurLiveInfo.getHostID();
        info.roomNum = CurLiveInfo.getRoomNum();
        info.title = CurLiveInfo.getTitle();
        return info;
    }
}
