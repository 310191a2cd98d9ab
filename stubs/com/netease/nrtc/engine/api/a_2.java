/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.engine.api;

import android.content.Context;

import com.netease.nrtc.RtcEngineImpl;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.List;

/**
 * The engine in the obfuscated form that im.yixin calls: each short name hands on to the named
 * RtcEngineBase call where there is one.
 */
public abstract class a_2 extends GlEngineBase {

    public static List<String> a(Context context) {
        return checkPermissions(context);
    }

    public static a_2 a(Context context, String key, String logDir, b callback) {
        return new RtcEngineImpl(context, key, logDir, callback);
    }

    /** Disposes the engine. */
    public abstract int a();

    /** Sets the video quality strategy. */
    public abstract void a(int strategy);

    /** Sets the video mode. */
    public abstract int b(int mode);

    /** Starts the video preview. */
    public abstract int d();

    /** Stops the video preview. */
    public abstract int e();

    /** Leaves the channel. */
    public abstract int f();

    public abstract boolean g();

    public abstract boolean h();

    public abstract boolean i();

    /** Mutes the local audio. */
    public abstract int a(boolean muted);

    public abstract boolean a(long uid);

    public abstract boolean b(long uid);

    /** Enables video. */
    public int b() {
        return setVideoEnabled(true);
    }

    /** Disables video. */
    public int c() {
        return setVideoEnabled(false);
    }

    public <T> void a(f.a<T> key, T value) {
        setParameter(key, value);
    }

    public <T> T a(f.a<T> key) {
        return getParameter(key);
    }

    public void a(f params) {
        setParameters(params);
    }

    public f b(f params) {
        copyParameters(params);
        return params;
    }

    public int a(IVideoRender render, int mode, boolean mirror) {
        return setLocalRender(render, mode, mirror);
    }

    public int a(IVideoRender render, long uid, int mode, boolean mirror) {
        return setRemoteRender(render, uid, mode, mirror);
    }

    public int a(com.netease.nrtc.engine.media.b capturer) {
        return setVideoCapturer(capturer);
    }

    public int b(boolean enabled) {
        return setSpeakerEnabled(enabled);
    }

    public int c(boolean muted) {
        return setLocalVideoMuted(muted);
    }

    public int a(long uid, boolean muted) {
        return setRemoteAudioMuted(uid, muted);
    }

    public int b(long uid, boolean muted) {
        return setRemoteVideoMuted(uid, muted);
    }

    public int a(String channel, String info, long uid) {
        return joinChannel(channel, info, uid);
    }
}
