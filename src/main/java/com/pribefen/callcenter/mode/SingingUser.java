/*
 * Serializable caller/callee session from BaseSession, extended with send and receive times, a
 * float delay, one VideoUrl plus a list of them, and a status integer. Nothing here computes delay
 * from the two times; it is only stored.
 */
package com.pribefen.callcenter.mode;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SingingUser extends BaseSession {

    long sndTime;
    long resTime;
    float delay;

    VideoUrl mVideoUrl;
    ArrayList<VideoUrl> VideoUrlList;

    int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public VideoUrl getmVideoUrl() {
        return mVideoUrl;
    }

    public void setmVideoUrl(VideoUrl mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    public ArrayList<VideoUrl> getVideoUrlList() {
        return VideoUrlList;
    }

    /**
     * Jackson names this property videoUrlList from the accessors, although the field is
     * VideoUrlList; it stays null until set.
     */
    public void setVideoUrlList(ArrayList<VideoUrl> videoUrlList) {
        VideoUrlList = videoUrlList;
    }

    public float getDelay() {
        return delay;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public long getSndTime() {
        return sndTime;
    }

    public void setSndTime(long sndTime) {
        this.sndTime = sndTime;
    }

    public long getResTime() {
        return resTime;
    }

    public void setResTime(long resTime) {
        this.resTime = resTime;
    }

}
