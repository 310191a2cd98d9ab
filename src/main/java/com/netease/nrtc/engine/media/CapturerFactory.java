/*
 * Returns a new CameraCapturerImpl on every call to createCapturer.
 */
package com.netease.nrtc.engine.media;

import com.netease.nrtc.video.capture.camera.CameraCapturerImpl;

public class CapturerFactory {
    public static CameraCapturer createCapturer() {
        return new CameraCapturerImpl();
    }
}
