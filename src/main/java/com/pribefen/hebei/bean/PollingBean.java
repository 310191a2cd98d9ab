package com.pribefen.hebei.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The videos that the Hebei home page plays in turn (a menu item's itemData).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PollingBean implements Serializable {

    private List<VideoBean> video;

    public List<VideoBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VideoBean implements Serializable {

        private String videoName;
        private String videoUrl;

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
