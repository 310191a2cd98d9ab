/*
 * Reads a home-page response whose video key holds a list of entries, each with an icon URL and a
 * video URL.
 */
package com.pribefen.ybyuser.model;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 首页，获取视频列表返回数据M类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MainVideoM {
    private List<VideoBean> video;

    public List<VideoBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    /**
     * Static so that Jackson can create entries without an enclosing MainVideoM instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VideoBean {
        /**
         * videoIcon : 视频图标URL
         * videoUrl : 视频地址URL
         */

        private String videoIcon;
        private String videoUrl;

        /**
         * Builds an entry in code with both URLs at once.
         */
        public VideoBean(String videoIcon, String videoUrl) {
            this.videoIcon = videoIcon;
            this.videoUrl = videoUrl;
        }

        /**
         * Needed because the two-argument constructor removes Java's default one, and Jackson
         * creates instances through a no-argument constructor.
         */
        public VideoBean() {
        }
        public String getVideoIcon() {
            return videoIcon;
        }

        public void setVideoIcon(String videoIcon) {
            this.videoIcon = videoIcon;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
