package com.pribefen.callcenter.mode;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * K歌的歌曲：播放地址、歌曲信息、播放状态（1 待播放，2 正在播放）和播放进度（毫秒）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoUrl implements Serializable {
    int id;
    String url;
    String name;
    String sungPeopleName;
    String language;
    String duration;
    int isCollect;
    int status;
    long mCurrentProgress;

    public VideoUrl() {
    }

    public VideoUrl(String name, String url, String language, String duration, String sungPeopleName) {
        this.name = name;
        this.url = url;
        this.language = language;
        this.duration = duration;
        this.sungPeopleName = sungPeopleName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSungPeopleName() {
        return sungPeopleName;
    }

    public void setSungPeopleName(String sungPeopleName) {
        this.sungPeopleName = sungPeopleName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getmCurrentProgress() {
        return mCurrentProgress;
    }

    public void setmCurrentProgress(long mCurrentProgress) {
        this.mCurrentProgress = mCurrentProgress;
    }
}
