package com.pribefen.ybyuser.model;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A programme and its videos.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JmModel implements Serializable {

    private List<VideoModel> videoModels;
    private String programDescription;
    private String name;
    private String videoIdls;
    private String palyProgress;
    private int programId;
    private int channelId;
    private String image;
    private int type;

    public List<VideoModel> getVideoModels() {
        return videoModels;
    }

    public void setVideoModels(List<VideoModel> videoModels) {
        this.videoModels = videoModels;
    }

    public String getProgramDescription() {
        return programDescription;
    }

    public void setProgramDescription(String programDescription) {
        this.programDescription = programDescription;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoIdls() {
        return videoIdls;
    }

    public void setVideoIdls(String videoIdls) {
        this.videoIdls = videoIdls;
    }

    public String getPalyProgress() {
        return palyProgress;
    }

    public void setPalyProgress(String palyProgress) {
        this.palyProgress = palyProgress;
    }

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
