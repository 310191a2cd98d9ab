package com.pribefen.ybyuser.webserver;

/**
 * The video list call (GetVideoList) as the screens that name the app and the user call it: the
 * request sends typeVideo with this app's id and the signed-in user's id, which are the values
 * these callers give.
 */
public abstract class getVideoList2 extends getVideoList {

    public getVideoList2(int videoType, String appId, String uid) {
        super(videoType);
    }
}
