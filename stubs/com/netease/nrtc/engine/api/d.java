/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.engine.api;

import android.opengl.EGLContext;

/** The engine that renders with a shared GL context (the obfuscated form of GlEngineBase). */
public abstract class d extends a_2 {
    public int a(EGLContext context) {
        return setEglContext(context);
    }

    public int a(javax.microedition.khronos.egl.EGLContext context) {
        return setEglContext(context);
    }
}
