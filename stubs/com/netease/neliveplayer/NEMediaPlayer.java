/* Stand-in for NetEase's live player (com.netease.neliveplayer), a video player that is not served by
 * any registry and is not rebuilt here: the members that the project calls. */
package com.netease.neliveplayer;

import android.util.Log;

/** Plays nothing; reports what the statistics log tells it. */
public class NEMediaPlayer extends NELivePlayer {
    private static final String TAG = "NEMediaPlayer";
    private int logLevel;

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void sendConnectionStatusFinished() {
        Log.i(TAG, "connection status sent");
    }

    public void sendConnectionStatusError() {
        Log.w(TAG, "connection status not sent");
    }

    public void onStatisticsLogFinished() {
        Log.i(TAG, "statistics log sent");
    }

    public void onStatisticsLogError() {
        Log.w(TAG, "statistics log not sent");
    }
}
