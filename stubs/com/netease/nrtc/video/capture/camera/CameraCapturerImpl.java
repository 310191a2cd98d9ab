/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.video.capture.camera;

import com.netease.nrtc.engine.media.b;

/** The camera capturer; this stand-in opens no camera and only keeps which camera and zoom are chosen. */
public class CameraCapturerImpl extends b {
    private boolean front = true;
    private int zoom;

    @Override
    public int getCurrentZoom() {
        return zoom;
    }

    @Override
    public int getMaxZoom() {
        return 0;
    }

    @Override
    public int setFlash(boolean on) {
        return -1;
    }

    @Override
    public void setZoom(int zoom) {
        this.zoom = Math.max(0, Math.min(zoom, getMaxZoom()));
    }

    @Override
    public int switchCamera() {
        front = !front;
        return 0;
    }
}
