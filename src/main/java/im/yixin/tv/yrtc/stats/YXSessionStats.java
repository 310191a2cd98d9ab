package im.yixin.tv.yrtc.stats;

import com.netease.nrtc.c.a.a.c;

/**
 * The stats of this side's session, as the engine reports them.
 */
public class YXSessionStats {
    public long rxBytes;
    public long txBytes;
    public int rxAudioPacketsPerSecond;
    public int rxVideoPacketsPerSecond;
    public int sysCpuRate;
    public int appCpuRate;
    public long appCpuFreq;
    public long appMemoryUse;
    public long sysMemoryAvailable;

    public YXSessionStats(c stats) {
        rxBytes = stats.rxBytes;
        txBytes = stats.txBytes;
        rxAudioPacketsPerSecond = stats.rxAudioPacketsPerSecond;
        rxVideoPacketsPerSecond = stats.rxVideoPacketsPerSecond;
        sysCpuRate = stats.sysCpuRate;
        appCpuRate = stats.appCpuRate;
        appCpuFreq = stats.appCpuFreq;
        appMemoryUse = stats.appMemoryUse;
        sysMemoryAvailable = stats.sysMemoryAvailable;
    }

    @Override
    public String toString() {
        return "YXSessionStats{rxBytes=" + rxBytes + ", txBytes=" + txBytes + "}";
    }
}
