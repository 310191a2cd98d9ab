/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.engine.api;

import com.netease.nrtc.c.a.a.a;
import com.netease.nrtc.c.a.a.c;
import com.netease.nrtc.engine.media.h;

/** The engine's event callback (the obfuscated form that im.yixin calls). */
public interface b {
    /** Video capturer stopped. */
    void a();

    /** Call established. */
    void b();

    /** Connection state. */
    void c(int state);

    /** Audio device changed. */
    void b(int device);

    /** Error: category, code. */
    void a(int category, int code);

    /** Device event. */
    void a(int event, String detail);

    /** Speakers: count, uids, volumes, total. */
    void a(int count, long[] uids, int[] volumes, int total);

    /** A user joined the channel. */
    void a(long uid);

    /** Video capturer started. */
    void a(boolean success);

    /** First video frame rendered. */
    void c(long uid);

    /** First video frame available. */
    void b(long uid);

    /** Video frame rate. */
    void a(long uid, int fps);

    /** A user muted video. */
    void b(long uid, boolean muted);

    /** A user enabled video. */
    void c(long uid, boolean enabled);

    /** A user muted audio. */
    void a(long uid, boolean muted);

    /** Left the channel, with the session's stats. */
    void a(c stats);

    /** Session stats. */
    void b(c stats);

    /** A raw frame to filter; true when it was changed. */
    boolean a(com.netease.nrtc.c.a.a_2 frame);

    /** A video buffer to filter; true when it was changed. */
    boolean a(h buffer, boolean forward);

    /** Video resolution changed: uid, width, height, rotation. */
    void a(long uid, int width, int height, int rotation);

    /** Network quality of a user. */
    void a(long uid, int quality, a stats);

    /** A user left: uid, event, reason. */
    void a(long uid, com.netease.nrtc.c.a.a.b event, int reason);

    /** Connection type changed. */
    void a(int type);

    /** Joined the channel: own uid, channel, record file, elapsed ms. */
    void a(long uid, String channel, String recordFile, int elapsed);
}
