package com.dorveno.models;

import com.pribefen.ybyuser.MyApplication;

/**
 * This user in the rooms: the id is the signed-in user's, the status 1 for a host and 0 for a
 * member (the TV user joins the doctor's room as a member).
 */
public class MySelfInfo {
    private static final MySelfInfo instance = new MySelfInfo();
    public static MySelfInfo getInstance() {
        return instance;
    }

    public String getId() {
        return MyApplication.getUserIdString();
    }

    public int getIdStatus() {
        return 0;
    }
}
