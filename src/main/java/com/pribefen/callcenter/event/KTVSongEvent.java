package com.pribefen.callcenter.event;

import com.pribefen.callcenter.mode.CumCopyOnWriteArrayList;
import com.pribefen.callcenter.mode.VideoUrl;

/**
 * K歌歌单变化事件
 */
public class KTVSongEvent {
    private CumCopyOnWriteArrayList<VideoUrl> mVideoUrls;

    public KTVSongEvent(CumCopyOnWriteArrayList<VideoUrl> mVideoUrls) {
        this.mVideoUrls = mVideoUrls;
    }

    public CumCopyOnWriteArrayList<VideoUrl> getmVideoUrls() {
        return mVideoUrls;
    }
}
