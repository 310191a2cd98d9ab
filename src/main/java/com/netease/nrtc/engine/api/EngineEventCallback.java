/*
 * Extends EngineCallback with custom-message, mute-reason, user-name and user-timeout events.
 */
package com.netease.nrtc.engine.api;

public interface EngineEventCallback extends EngineCallback {
    void onCustomMessage(String str);

    void onUserMuteWithReason(long j, boolean z, String str);

    void onUserNameReceived(long j, String str);

    void onUserTimeout(long j);
}
