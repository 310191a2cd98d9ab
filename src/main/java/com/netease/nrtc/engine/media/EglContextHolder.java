/*
 * Wraps an EglBase made by create() and exposes its native context, whether it is an
 * EglTextureBase, and its release. Each method checks eglBase for null first and then returns null
 * or false, or does nothing.
 */
package com.netease.nrtc.engine.media;

import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.gl.EglTextureBase;

public class EglContextHolder {
    private EglBase eglBase;

    private EglContextHolder(EglBase eglBase) {
        this.eglBase = eglBase;
    }

    public static EglContextHolder create() {
        return new EglContextHolder(EglBase.create());
    }

    public Object getEglContext() {
        if (this.eglBase != null) {
            return this.eglBase.getContext().getNativeContext();
        }
        return null;
    }

    public boolean isTexture() {
        return this.eglBase != null && (this.eglBase instanceof EglTextureBase);
    }

    public void release() {
        if (this.eglBase != null) {
            this.eglBase.release();
        }
    }
}
