/* Stand-in for Tencent LiteAV (com.tencent.rtmp), a video player that is not served by any registry
 * and is not rebuilt here: it keeps the state that the project reads and plays nothing. */
package com.tencent.rtmp;

public class TXVodPlayConfig {
    private int maxCacheItems;

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }
}
