package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A video, its place in a list and how far it was played; greenDAO keeps the watched ones in
 * VIDEO_M, one row per address.
 */
@Entity
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoM implements Serializable {

    @Unique
    private String videoUrl;
    private long currentPosition;
    private String icon;
    private String videoName;
    private int index;
    private int count;
    private String videopic;

    public VideoM() {
    }

    @Keep
    public VideoM(String videoName, String videoUrl, String icon) {
        this.videoName = videoName;
        this.videoUrl = videoUrl;
        this.icon = icon;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getVideopic() {
        return videopic;
    }

    public void setVideopic(String videopic) {
        this.videopic = videopic;
    }
}
