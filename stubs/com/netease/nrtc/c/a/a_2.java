/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.c.a;

import com.netease.nrtc.engine.media.RawFrame;

/** A raw video frame (the obfuscated form of RawFrame). */
public class a_2 extends RawFrame {
}
