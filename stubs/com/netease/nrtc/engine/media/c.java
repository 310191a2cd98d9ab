/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.engine.media;

/** Holds the GL context that the engine renders with (over EglContextHolder). */
public class c {
    private final EglContextHolder holder;

    private c(EglContextHolder holder) {
        this.holder = holder;
    }

    public static c a() {
        return new c(EglContextHolder.create());
    }

    /** The native context. */
    public Object b() {
        return holder.getEglContext();
    }

    /** Whether the context is an EGL 1.4 (android.opengl) one. */
    public boolean c() {
        return b() instanceof android.opengl.EGLContext;
    }

    public void d() {
        holder.release();
    }
}
