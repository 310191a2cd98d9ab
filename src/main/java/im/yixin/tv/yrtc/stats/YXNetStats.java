package im.yixin.tv.yrtc.stats;

import com.netease.nrtc.c.a.a.a;

/**
 * The network stats of one user, as the engine reports them.
 */
public class YXNetStats {
    public int rtt;
    public int lossRate;

    public YXNetStats(a stats) {
        rtt = stats.rtt;
        lossRate = stats.lossRate;
    }

    @Override
    public String toString() {
        return "YXNetStats{rtt=" + rtt + ", lossRate=" + lossRate + "}";
    }
}
