/* Stand-in for Tencent AV SDK (com.tencent.av), a video engine that is not served by any registry
 * and is not rebuilt here: the types that the project names, doing nothing. */
package com.tencent.av.sdk;

public class AVContext {
    public static String getVersion() {
        return "stand-in";
    }

    public int exitRoom() {
        return 0;
    }
}
