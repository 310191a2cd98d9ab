/*
 * Abstract camera source that adds zoom, flash and camera switching to VideoCapturer. getType
 * always returns CAMERA, and hasMultipleCameras is true only when android.hardware.Camera reports
 * more than one camera.
 */
package com.netease.nrtc.engine.media;

import android.hardware.Camera;

public abstract class CameraCapturer extends VideoCapturer {
    public abstract int getCurrentZoom();

    public abstract int getMaxZoom();

    public abstract int setFlash(boolean z);

    public abstract void setZoom(int i);

    public abstract int switchCamera();

    public static boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    public CapturerType getType() {
        return CapturerType.CAMERA;
    }
}
