package com.pribefen.ybyhttp.models;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An app version: the installed one (id and name), or the one the server offers (with its
 * download, notes, whether it is forced and its patch id).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionM {
    int apVersionId;
    String apVersionName;
    String apDownloadUrl;
    String apUpdateExplain;
    /** 1: the update is forced and downloads without asking. */
    int mstatic;
    int patchId;

    public int getApVersionId() {
        return apVersionId;
    }

    public void setApVersionId(int apVersionId) {
        this.apVersionId = apVersionId;
    }

    public String getApVersionName() {
        return apVersionName;
    }

    public void setApVersionName(String apVersionName) {
        this.apVersionName = apVersionName;
    }

    public String getApDownloadUrl() {
        return apDownloadUrl;
    }

    public void setApDownloadUrl(String apDownloadUrl) {
        this.apDownloadUrl = apDownloadUrl;
    }

    public String getApUpdateExplain() {
        return apUpdateExplain;
    }

    public void setApUpdateExplain(String apUpdateExplain) {
        this.apUpdateExplain = apUpdateExplain;
    }

    public int getMstatic() {
        return mstatic;
    }

    public void setMstatic(int mstatic) {
        this.mstatic = mstatic;
    }

    public int getPatchId() {
        return patchId;
    }

    public void setPatchId(int patchId) {
        this.patchId = patchId;
    }
}
