/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.c.a.a;

/** The network stats of one user. */
public class a {
    public int rtt;
    public int lossRate;

    @Override
    public String toString() {
        return "rtt=" + rtt + ", lossRate=" + lossRate;
    }
}
