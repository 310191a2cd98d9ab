/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.engine.media;

/** Makes camera capturers (the obfuscated form of CapturerFactory). */
public class g {
    public static b a() {
        return (b) CapturerFactory.createCapturer();
    }
}
