/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.video.gl;

/** The engine's GL context; this stand-in makes none, so its native context is null. */
public class EglBase {
    public static EglBase create() {
        return new EglBase();
    }

    public Context getContext() {
        return new Context();
    }

    public void release() {
    }

    public static class Context {
        public Object getNativeContext() {
            return null;
        }
    }
}
