/*
 * Stand-in for the TV voice assistant's scene SDK (com.iflytek.xiri), a service of the TV that this
 * machine lacks: it keeps the listener and the spoken answers; no voice command arrives.
 */
package com.iflytek.xiri.scene;

import android.content.Context;

public class Scene {
    private ISceneListener listener;

    public Scene(Context context) {
    }

    public void init(ISceneListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }
}
