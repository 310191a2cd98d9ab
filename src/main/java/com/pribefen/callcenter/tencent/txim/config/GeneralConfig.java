package com.pribefen.callcenter.tencent.txim.config;

/**
 * General settings of the kit: where it keeps its files and how the IM SDK logs.
 */
public class GeneralConfig {
    private String appCacheDir;
    private int logLevel = 3;
    private boolean logPrint = true;

    public String getAppCacheDir() {
        return appCacheDir;
    }

    public void setAppCacheDir(String appCacheDir) {
        this.appCacheDir = appCacheDir;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isLogPrint() {
        return logPrint;
    }
}
