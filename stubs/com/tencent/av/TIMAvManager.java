/* Stand-in for Tencent AV SDK (com.tencent.av), a video engine that is not served by any registry
 * and is not rebuilt here: the types that the project names, doing nothing. */
package com.tencent.av;

public class TIMAvManager {
    public static class StreamRes {
    }
}
