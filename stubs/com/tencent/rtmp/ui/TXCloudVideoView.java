/* Stand-in for Tencent LiteAV's video view (com.tencent.rtmp.ui), not served by any registry: a
 * FrameLayout that holds the views that the project adds; the engine draws nothing into it. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private TextureView videoView;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addVideoView(TextureView view) {
        removeVideoView();
        videoView = view;
        addView(view);
    }

    public void removeVideoView() {
        if (videoView != null) {
            removeView(videoView);
            videoView = null;
        }
    }

    /** The engine's own GL surface; this stand-in has none. */
    public GLSurfaceView getGLSurfaceView() {
        return null;
    }

    public void onDestroy() {
        removeAllViews();
    }
}
