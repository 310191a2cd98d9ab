/* Stand-in for NetEase's RTC engine (com.netease.nrtc), a video engine that is not served by any
 * registry and is not rebuilt here: written from the project's callers. */
package com.netease.nrtc.base;

public class Assertions {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
