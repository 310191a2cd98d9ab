/*
 * Callbacks from the karaoke service: a video change per MucMember with a status code, the track
 * status, the updated song list, SDK log text and a host flag.
 */
package com.pribefen.callcenter.listener;

import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.MucMember;
import com.pribefen.callcenter.mode.VideoUrl;

public interface KTVListenner{
    void uesrsVideoChange(MucMember mMucMember,int status);

    void trackStatus(int trackStatus);


    void notificationPlayChange(CumCopyOnWriteArrayList<VideoUrl> videoUrls);
    void getSdkInfo(String log);

    void ktvhost(boolean handFlag);
}
