package com.pribefen.hebei.bean;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A Hebei activity: its title, description, rules and pictures.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImgItemBean implements Serializable {

    private List<ActivityFilesBean> activityFiles;
    private String title;
    private String describe;
    private String rule;

    public List<ActivityFilesBean> getActivityFiles() {
        return activityFiles;
    }

    public void setActivityFiles(List<ActivityFilesBean> activityFiles) {
        this.activityFiles = activityFiles;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
