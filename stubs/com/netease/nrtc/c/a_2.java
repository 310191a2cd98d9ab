/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.c;

import android.content.Context;

import com.netease.nrtc.engine.api.b;

/** Creates the engine with its extended callback. */
public class a_2 {
    public static com.netease.nrtc.engine.api.a_2 a(Context context, String key, String logDir, b callback) {
        return com.netease.nrtc.engine.api.a_2.a(context, key, logDir, callback);
    }
}
