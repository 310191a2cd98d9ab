package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A video of a programme and whether the user may play it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoModel implements Serializable {

    private int videoId;
    private boolean permission;
    private String video_url;
    private String playRecordId;
    private String videoName;
    private String icon;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public boolean isPermission() {
        return permission;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getPlayRecordId() {
        return playRecordId;
    }

    public void setPlayRecordId(String playRecordId) {
        this.playRecordId = playRecordId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
