/*
 * Base for video sources, which report their kind through getType. CapturerObserver declares
 * callbacks for captured byte-array frames and for start and stop events, and onStart and onStop
 * are empty hooks that subclasses may override.
 */
package com.netease.nrtc.engine.media;

public abstract class VideoCapturer {
    private CapturerObserver mObserver;

    public interface CapturerObserver {
        int onByteBufferFrameCaptured(byte[] bArr, int i, int i2, int i3, int i4, int i5, int i6, long j, boolean z);

        void onCapturerStarted(boolean z);

        void onCapturerStopped();
    }

    public enum CapturerType {
        CAMERA,
        CAMERA2,
        EXTERNAL
    }

    public abstract CapturerType getType();

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * The setter and getter are synchronized on the capturer, so a thread reading the observer
     * sees the latest registration. Registering again replaces the earlier observer.
     */
    public synchronized void registerObserver(CapturerObserver observer) {
        this.mObserver = observer;
    }

    public synchronized CapturerObserver getObserver() {
        return this.mObserver;
    }
}
