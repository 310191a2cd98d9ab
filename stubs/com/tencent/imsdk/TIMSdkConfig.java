/* Replacement for Tencent IM (com.tencent.imsdk), not served by any registry: written from the project's callers. */
package com.tencent.imsdk;

public class TIMSdkConfig {
    final int sdkAppId;
    int logLevel;
    boolean logPrint;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public TIMSdkConfig setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public TIMSdkConfig enableLogPrint(boolean logPrint) {
        this.logPrint = logPrint;
        return this;
    }
}
