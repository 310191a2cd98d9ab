/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.video.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** A SurfaceView that the engine draws video into; this stand-in draws nothing. */
public class SurfaceViewRenderer extends SurfaceView implements IVideoRender {
    private boolean mirror;
    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the video is drawn mirrored left to right. */
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }
}
