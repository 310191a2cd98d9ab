package com.sdk.commplatform.entry;

import android.content.Context;

/**
 * The app's identity at the store, and the context that the SDK runs in.
 */
public class AppInfo {
    public Context ctx;
    private String appId;
    private String appKey;
    private int versionCheckStatus;

    public Context getCtx() { return ctx; }
    public void setCtx(Context ctx) { this.ctx = ctx; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public int getVersionCheckStatus() { return versionCheckStatus; }
    public void setVersionCheckStatus(int versionCheckStatus) { this.versionCheckStatus = versionCheckStatus; }
}
