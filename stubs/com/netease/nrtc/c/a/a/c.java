/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.c.a.a;

/** The session stats that the engine reports. */
public class c {
    public long rxBytes;
    public long txBytes;
    public int rxAudioPacketsPerSecond;
    public int rxVideoPacketsPerSecond;
    public int sysCpuRate;
    public int appCpuRate;
    public long appCpuFreq;
    public long appMemoryUse;
    public long sysMemoryAvailable;
}
