/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.engine.rawapi;

/** How a live session composes its users' videos. */
public class RtcLiveCompositingLayout {
    public int mode;
    public String extraInfo;
}
