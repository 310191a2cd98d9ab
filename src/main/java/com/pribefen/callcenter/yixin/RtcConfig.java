/*
 * Holds the application key and secret plus numeric video-quality, platform and network settings
 * as non-final static fields that any code can reassign.
 */
package com.pribefen.callcenter.yixin;

public class RtcConfig {
    /**
     * 应用标识
     */
    public static String appKey = "YOUR_APP_KEY";
    /**
     * 应用密钥
     */
    public static String secretKey = "YOUR_SECRET_KEY";
    /**
     * 视频质量
     */
    public static int vdeoQuality = 0;
    /**
     * 接入平台标识
     */
    public static int PLATFORM_TYPE = 1;
    /**
     * 网络类型
     */
    public static int NETWORKType = 2;
}
