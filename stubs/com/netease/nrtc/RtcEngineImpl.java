/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: it sends no media. Channels live in this process: joining one
 * reports the join, and each member's first video frame, to the joiner and to the engines already
 * in it, leaving reports the leave, so the project's call flow runs. Events reach the callback on
 * the main thread. */
package com.netease.nrtc;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;

import com.netease.nrtc.c.a.a.c;
import com.netease.nrtc.engine.api.EngineCallback;
import com.netease.nrtc.engine.api.EngineParameters;
import com.netease.nrtc.engine.api.b;
import com.netease.nrtc.engine.api.d;
import com.netease.nrtc.engine.media.VideoCapturer;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RtcEngineImpl extends d {
    private static final Map<String, Map<Long, RtcEngineImpl>> CHANNELS = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final EngineParameters parameters = new EngineParameters();
    private final b callback;
    private final EngineCallback engineCallback;
    private final Set<Long> mutedAudio = new HashSet<>();
    private final Set<Long> mutedVideo = new HashSet<>();
    private String channel;
    private long uid;
    private long joinedAt;
    private boolean videoEnabled;
    private boolean speakerEnabled = true;
    private boolean localAudioMuted;
    private boolean localVideoMuted;

    public RtcEngineImpl(Context context, String appKey, String appSecret, EngineCallback callback) {
        this.callback = null;
        this.engineCallback = callback;
    }

    public RtcEngineImpl(Context context, String key, String logDir, b callback) {
        this.callback = callback;
        this.engineCallback = null;
    }

    @Override
    public int joinChannel(String channelName, String info, long userId) {
        final RtcEngineImpl[] others;
        synchronized (CHANNELS) {
            if (channel != null) {
                return -1;
            }
            channel = channelName;
            uid = userId;
            joinedAt = System.currentTimeMillis();
            Map<Long, RtcEngineImpl> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new HashMap<>();
                CHANNELS.put(channelName, members);
            }
            others = members.values().toArray(new RtcEngineImpl[0]);
            members.put(userId, this);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a(uid, channel, "", 0);
                }
                if (engineCallback != null) {
                    engineCallback.onConnected();
                }
            }
        });
        for (RtcEngineImpl other : others) {
            other.userJoined(userId);
            userJoined(other.uid);
        }
        return 0;
    }

    @Override
    public int f() {
        final RtcEngineImpl[] others;
        final long me;
        synchronized (CHANNELS) {
            if (channel == null) {
                return -1;
            }
            Map<Long, RtcEngineImpl> members = CHANNELS.get(channel);
            members.remove(uid);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            others = members.values().toArray(new RtcEngineImpl[0]);
            me = uid;
            channel = null;
        }
        final c stats = new c();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a(stats);
                }
                if (engineCallback != null) {
                    engineCallback.onDisconnected();
                }
            }
        });
        for (RtcEngineImpl other : others) {
            other.userLeft(me);
        }
        return 0;
    }

    private void userJoined(final long user) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a(user);
                    // no media travels: the newcomer's first video frame counts as there at once
                    callback.b(user);
                }
                if (engineCallback != null) {
                    engineCallback.onUserJoined(user);
                }
            }
        });
    }

    private void userLeft(final long user) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a(user, com.netease.nrtc.c.a.a.b.LEAVE, 0);
                }
                if (engineCallback != null) {
                    engineCallback.onUserLeft(user);
                }
            }
        });
    }

    private void post(Runnable r) {
        main.post(r);
    }

    @Override
    public int a() {
        f();
        return 0;
    }

    @Override
    public void a(int strategy) {
    }

    @Override
    public int b(int mode) {
        return 0;
    }

    @Override
    public int d() {
        return 0;
    }

    @Override
    public int e() {
        return 0;
    }

    @Override
    public boolean g() {
        return localAudioMuted;
    }

    @Override
    public boolean h() {
        return speakerEnabled;
    }

    @Override
    public boolean i() {
        return localVideoMuted;
    }

    @Override
    public int a(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    @Override
    public boolean a(long user) {
        return mutedAudio.contains(user);
    }

    @Override
    public boolean b(long user) {
        return mutedVideo.contains(user);
    }

    @Override
    public <T> T getParameter(EngineParameters.ParameterKey<T> key) {
        return parameters.getValue(key);
    }

    @Override
    public <T> void setParameter(EngineParameters.ParameterKey<T> key, T value) {
        parameters.putObject(key, value);
    }

    @Override
    public void setParameters(EngineParameters params) {
        for (String name : params.getParameters().keys()) {
            parameters.getParameters().setObject(name, params.getParameters().getObject(name));
        }
    }

    @Override
    public EngineParameters copyParameters(EngineParameters params) {
        params.copyFrom(parameters.getParameters());
        return params;
    }

    @Override
    public boolean isUserJoined(long user) {
        synchronized (CHANNELS) {
            Map<Long, RtcEngineImpl> members = channel == null ? null : CHANNELS.get(channel);
            return members != null && members.containsKey(user);
        }
    }

    @Override
    public int getUserCount() {
        synchronized (CHANNELS) {
            Map<Long, RtcEngineImpl> members = channel == null ? null : CHANNELS.get(channel);
            return members == null ? 0 : members.size();
        }
    }

    @Override
    public boolean isConnected() {
        return channel != null;
    }

    @Override
    public int getCallDuration() {
        return channel == null ? 0 : (int) ((System.currentTimeMillis() - joinedAt) / 1000);
    }

    @Override
    public int getCallState() {
        return channel == null ? 0 : 1;
    }

    @Override
    public int getAudioLevel() {
        return 0;
    }

    @Override
    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    @Override
    public boolean isAudioEnabled() {
        return !localAudioMuted;
    }

    @Override
    public int getVideoState() {
        return videoEnabled ? 1 : 0;
    }

    @Override
    public boolean isUserVideoEnabled(long user) {
        return isUserJoined(user) && !mutedVideo.contains(user);
    }

    @Override
    public int getNetworkQuality() {
        return 0;
    }

    @Override
    public int setAudioProfile(int profile) {
        return 0;
    }

    @Override
    public int setAudioVolume(int volume) {
        return 0;
    }

    @Override
    public int setVideoCapturer(VideoCapturer capturer) {
        return 0;
    }

    @Override
    public int setLocalRender(IVideoRender render, int mode, boolean mirror) {
        return 0;
    }

    @Override
    public int setRemoteRender(IVideoRender render, long user, int mode, boolean mirror) {
        return 0;
    }

    @Override
    public int setRemoteVideoMuted(long user, boolean muted) {
        if (muted) {
            mutedVideo.add(user);
        } else {
            mutedVideo.remove(user);
        }
        return 0;
    }

    @Override
    public int setRemoteAudioMuted(long user, boolean muted) {
        if (muted) {
            mutedAudio.add(user);
        } else {
            mutedAudio.remove(user);
        }
        return 0;
    }

    @Override
    public int setLocalVideoMuted(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    @Override
    public int setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
        return 0;
    }

    @Override
    public int setSpeakerEnabled(boolean enabled) {
        speakerEnabled = enabled;
        return 0;
    }

    @Override
    public int setEglContext(javax.microedition.khronos.egl.EGLContext context) {
        return 0;
    }

    @Override
    public int setEglContext(EGLContext context) {
        return 0;
    }
}
