/* Stand-in for NetEase's live player (com.netease.neliveplayer), a video player that is not served by
 * any registry and is not rebuilt here: the members that the project calls. */
package com.netease.neliveplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

/**
 * Shows no picture: playback is a clock that runs from start to the end of a clip of
 * {@code neliveplayer.duration} ms (a system property, default 60000), with the prepared, end
 * and error reports of a player. A source that is empty, or a local file that is not there, is
 * reported as an error. Also reports what the statistics log tells it.
 */
public class NEMediaPlayer extends NELivePlayer {
    private static final String TAG = "NEMediaPlayer";
    /** What onError reports for a source that cannot be opened. */
    public static final int ERROR_SOURCE = -1;
    private int logLevel;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private long position;
    private long startedAt;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = getDuration();
            playing = false;
            if (onCompletionListener != null) onCompletionListener.onCompletion(NEMediaPlayer.this);
        }
    };

    public void setOnPreparedListener(OnPreparedListener l) { onPreparedListener = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletionListener = l; }
    public void setOnErrorListener(OnErrorListener l) { onErrorListener = l; }

    public void setDataSource(String path) {
        dataSource = path;
    }

    /** Opens the source and reports prepared, or an error, on the main thread. */
    public void prepareAsync() {
        final String path = dataSource;
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean missing = path == null || path.trim().isEmpty()
                        || (!path.contains("://") && !new File(path).exists());
                if (missing) {
                    if (onErrorListener != null) onErrorListener.onError(NEMediaPlayer.this, ERROR_SOURCE, 0);
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) onPreparedListener.onPrepared(NEMediaPlayer.this);
            }
        });
    }

    public void start() {
        if (!prepared || playing) return;
        if (position >= getDuration()) position = 0;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, getDuration() - position);
    }

    public void pause() {
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(msec, getDuration()));
        if (wasPlaying) start();
    }

    public boolean isPlaying() { return playing; }

    public long getCurrentPosition() {
        return playing ? Math.min(getDuration(), position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public long getDuration() {
        return prepared ? Long.getLong("neliveplayer.duration", 60000L) : 0;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        prepared = false;
        position = 0;
    }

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
