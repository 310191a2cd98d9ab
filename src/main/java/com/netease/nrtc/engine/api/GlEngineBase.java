/*
 * Adds setEglContext overloads for both EGL10 (javax.microedition.khronos) and EGL14
 * (android.opengl) context types.
 */
package com.netease.nrtc.engine.api;

import android.opengl.EGLContext;

public abstract class GlEngineBase extends RtcEngineBase {
    public abstract int setEglContext(javax.microedition.khronos.egl.EGLContext eGLContext);

    public abstract int setEglContext(EGLContext eGLContext);
}
