/*
 * Declares the abstract engine API and three static entry points. createEngine returns the
 * concrete RtcEngineImpl, while checkPermissions and getVersionInfo read IRtcEngine statics and
 * need no engine instance. Subclasses implement parameter access, state queries such as
 * connection, call and user state, audio and video toggles, attaching renderers and capturers, and
 * joining a channel.
 */
package com.netease.nrtc.engine.api;

import android.content.Context;

import com.netease.nrtc.RtcEngineImpl;
import com.netease.nrtc.engine.media.VideoCapturer;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.List;

public abstract class RtcEngineBase {

    /**
     * Returns a new RtcEngineImpl built from these four arguments on every call, and the callback
     * given here is the one that implementation receives.
     */
    public static RtcEngineBase createEngine(Context context, String appKey, String appSecret, EngineCallback callback) {
        return new RtcEngineImpl(context, appKey, appSecret, callback);
    }

    /**
     * Delegates to IRtcEngine.checkPermission and returns its list unchanged.
     */
    public static List<String> checkPermissions(Context context) {
        return IRtcEngine.checkPermission(context);
    }

    /**
     * Builds a new VersionInfo on each call by copying eight static IRtcEngine values into it.
     * Nothing is cached, so each caller gets a separate object.
     */
    public static VersionInfo getVersionInfo() {
        VersionInfo info = new VersionInfo();
        info.versionCode = IRtcEngine.versionCode();
        info.versionName = IRtcEngine.versionName();
        info.buildRevision = IRtcEngine.buildRevision();
        info.buildDate = IRtcEngine.buildDate();
        info.buildType = IRtcEngine.buildType();
        info.buildHost = IRtcEngine.buildHost();
        info.serverEnv = IRtcEngine.serverEnv();
        info.buildBranch = IRtcEngine.buildBranch();
        return info;
    }

    /**
     * Single-key reads and writes are typed through ParameterKey, while setParameters takes a
     * whole EngineParameters set and copyParameters both takes and returns one.
     */
    public abstract <T> T getParameter(EngineParameters.ParameterKey<T> parameterKey);

    public abstract <T> void setParameter(EngineParameters.ParameterKey<T> parameterKey, T t);

    public abstract void setParameters(EngineParameters engineParameters);

    public abstract boolean isUserJoined(long j);

    public abstract EngineParameters copyParameters(EngineParameters engineParameters);

    public abstract int getAudioLevel();

    public abstract boolean isVideoEnabled();

    public abstract boolean isAudioEnabled();

    public abstract int getVideoState();

    public abstract int getUserCount();

    public abstract boolean isUserVideoEnabled(long j);

    public abstract boolean isConnected();

    public abstract int getCallDuration();

    public abstract int getCallState();

    public abstract int getNetworkQuality();

    public abstract int setAudioProfile(int i);

    public abstract int setAudioVolume(int i);

    public abstract int setVideoCapturer(VideoCapturer videoCapturer);

    public abstract int setLocalRender(IVideoRender iVideoRender, int i, boolean z);

    public abstract int setRemoteRender(IVideoRender iVideoRender, long j, int i, boolean z);

    public abstract int setRemoteVideoMuted(long j, boolean z);

    public abstract int joinChannel(String str, String str2, long j);

    public abstract int setLocalVideoMuted(boolean z);

    public abstract int setVideoEnabled(boolean z);

    public abstract int setRemoteAudioMuted(long j, boolean z);

    public abstract int setSpeakerEnabled(boolean z);
}
