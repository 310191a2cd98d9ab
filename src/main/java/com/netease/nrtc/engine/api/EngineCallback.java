/*
 * Declares the listener through which the engine reports channel, connection, user, media, layout,
 * statistics and volume events to the application. All but two methods return nothing;
 * onVideoBufferReceived and onVideoFrameReceived return a boolean, so these two hand a result back
 * to whoever delivers the frame. An instance is passed to RtcEngineBase.createEngine, which gives
 * it to the RtcEngineImpl constructor.
 */
package com.netease.nrtc.engine.api;

import com.netease.nrtc.engine.media.VideoBuffer;
import com.netease.nrtc.api.media.model.LayoutConfig;
import com.netease.nrtc.api.media.model.MediaEventType;
import com.netease.nrtc.api.media.model.MediaStats;
import com.netease.nrtc.engine.media.RawFrame;

public interface EngineCallback {
    void onChannelMessage(long j, String str, String str2, int i);

    void onConnected();

    void onDisconnected();

    void onErrorMessage(int i, String str);

    void onLayoutChanged(LayoutConfig layoutConfig);

    void onLayoutRemoved(LayoutConfig layoutConfig);

    void onMediaEvent(long j, MediaEventType mediaEventType, int i);

    void onRecordingState(int i);

    void onRemoteStats(long j, int i, MediaStats mediaStats);

    void onSpeakerChanged(boolean z);

    void onStateChanged(int i);

    void onUserAudioMuted(long j, boolean z);

    void onUserJoined(long j);

    void onUserLeft(long j);

    void onUserOffline(long j);

    void onUserRoleChanged(long j, int i);

    void onUserSpeakingChanged(long j, boolean z);

    void onUserVideoMuted(long j, boolean z);

    void onVideoFrameSize(long j, int i, int i2, int i3);

    void onVideoSizeChanged(int i, int i2);

    boolean onVideoBufferReceived(VideoBuffer buffer, boolean forward);

    boolean onVideoFrameReceived(RawFrame frame);

    /**
     * Volumes arrive as parallel arrays indexed alike with uids, and total is passed as its own
     * argument apart from the array lengths.
     */
    void onVolumeIndication(int type, long[] uids, int[] volumes, int total);

    void onWarning(int code);
}
