/* Stand-in for Tencent LiteAV (com.tencent.rtmp), a video player that is not served by any registry
 * and is not rebuilt here: it keeps the state that the project reads and plays nothing. */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private ITXVodPlayListener listener;
    private boolean playing;
    private float position;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setRenderMode(int mode) {
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return enable;
    }

    /** Starts at the beginning and tells the listener that playing began. */
    public int startPlay(String url) {
        playing = true;
        position = 0;
        if (listener != null) {
            Bundle param = new Bundle();
            param.putString(TXLiveConstants.EVT_MSG, "play begin");
            listener.onPlayEvent(this, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, param);
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seek(int seconds) {
        position = seconds;
    }

    public void seek(float seconds) {
        position = seconds;
    }

    public float getCurrentPlaybackTime() {
        return position;
    }
}
