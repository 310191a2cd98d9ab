/*
 * Stand-in for the TV store's payment plug-in API (not served by any registry): called members only.
 */
package com.elrotec.plugable.api.TvPayment.model;

import android.content.Context;

public class AppInfo {
    private Context ctx;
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
