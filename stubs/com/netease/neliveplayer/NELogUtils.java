/* Stand-in for NetEase's live player (com.netease.neliveplayer), a video player that is not served by
 * any registry and is not rebuilt here: the members that the project calls. */
package com.netease.neliveplayer;

import android.util.Log;

/** The player's log: hands on to android.util.Log. */
public class NELogUtils {
    public void logUtil(int level, String msg, String tag) {
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), "NELivePlayer-" + tag, msg);
    }
}
