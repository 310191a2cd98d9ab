/* Stand-in for Tencent LiteAV (com.tencent.rtmp), a video player that is not served by any registry
 * and is not rebuilt here: it keeps the state that the project reads and plays nothing. */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
