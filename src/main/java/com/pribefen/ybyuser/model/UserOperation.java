package com.pribefen.ybyuser.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A logged page event, kept in the UserOperation table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserOperation implements Serializable {

    private String id;
    private int uid;
    private int page;
    private String pageTag;
    private int pageEvent;
    private String TVCode;
    private int appId;
    private String appVersion;
    private String timeOperation;
    private String processId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public int getPageEvent() {
        return pageEvent;
    }

    public void setPageEvent(int pageEvent) {
        this.pageEvent = pageEvent;
    }

    public String getTVCode() {
        return TVCode;
    }

    public void setTVCode(String TVCode) {
        this.TVCode = TVCode;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getTimeOperation() {
        return timeOperation;
    }

    public void setTimeOperation(String timeOperation) {
        this.timeOperation = timeOperation;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }
}
