/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.engine.media;

import java.nio.ByteBuffer;

/** An audio frame: data, samples per channel, sample rate, channels, bytes per sample. */
public class a_2 {
    public ByteBuffer a;
    public int b;
    public int c;
    public int d;
    public int e;
}
