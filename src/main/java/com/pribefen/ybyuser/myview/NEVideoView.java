package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;

/**
 * The video view of the menus, doctors and consulting rooms: plays a path or URL through the
 * NetEase player. A video starts once it is prepared unless pause() was asked for first; the
 * buffering view shows until then. With setPauseInBackground(true) the video pauses while the
 * view's window is hidden and goes on when it shows again.
 */
public class NEVideoView extends SurfaceView {

    private NEMediaPlayer mMediaPlayer;
    private NELivePlayer.OnPreparedListener mOnPreparedListener;
    private NELivePlayer.OnCompletionListener mOnCompletionListener;
    private NELivePlayer.OnErrorListener mOnErrorListener;
    private View mBufferingIndicator;
    private boolean mPrepared;
    private boolean mPaused;
    private boolean mPauseInBackground;
    private boolean mPausedForBackground;
    /** As Android's VideoView counts: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed. */
    public int mCurrState;

    public NEVideoView(Context context) {
        super(context);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        stopPlayback();
        mMediaPlayer = new NEMediaPlayer();
        mMediaPlayer.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer player) {
                mPrepared = true;
                mCurrState = 2;
                showBuffering(false);
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(player);
                if (!mPaused) {
                    if (mPauseInBackground && getWindowVisibility() != View.VISIBLE) {
                        mPausedForBackground = true;
                    } else {
                        mMediaPlayer.start();
                        mCurrState = 3;
                    }
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
            @Override
            public void onCompletion(NELivePlayer player) {
                mCurrState = 5;
                if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(player);
            }
        });
        mMediaPlayer.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer player, int what, int extra) {
                mCurrState = -1;
                showBuffering(false);
                return mOnErrorListener != null && mOnErrorListener.onError(player, what, extra);
            }
        });
        mMediaPlayer.setDataSource(path);
        showBuffering(true);
        mMediaPlayer.prepareAsync();
        mCurrState = 1;
    }

    public void setVideoURI(Uri uri) {
        setVideoPath(uri == null ? null : uri.toString());
    }

    private void showBuffering(boolean show) {
        if (mBufferingIndicator != null) mBufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void start() {
        mPaused = false;
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
            mCurrState = 3;
        }
    }

    public void pause() {
        mPaused = true;
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mCurrState = 4;
        }
    }

    public boolean isPaused() {
        return mPaused && mMediaPlayer != null;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void seekTo(long msec) {
        if (mMediaPlayer != null) mMediaPlayer.seekTo(msec);
    }

    public int getCurrentPosition() {
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mMediaPlayer == null ? 0 : (int) mMediaPlayer.getDuration();
    }

    /** The player holds the whole video once it is prepared. */
    public int getBufferPercentage() {
        return mPrepared ? 100 : 0;
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mPaused = false;
        mCurrState = 0;
    }

    public void release_resource() {
        stopPlayback();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (!mPauseInBackground || mMediaPlayer == null) return;
        if (visibility != View.VISIBLE && isPlaying()) {
            mMediaPlayer.pause();
            mPausedForBackground = true;
        } else if (visibility == View.VISIBLE && mPausedForBackground) {
            mPausedForBackground = false;
            if (!mPaused) {
                mMediaPlayer.start();
                mCurrState = 3;
            }
        }
    }

    public void setOnPreparedListener(NELivePlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(NELivePlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(NELivePlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setBufferingIndicator(View view) {
        mBufferingIndicator = view;
    }

    public void setBufferPrompt(View view) {
        setBufferingIndicator(view);
    }

    public void setPauseInBackground(boolean pauseInBackground) {
        mPauseInBackground = pauseInBackground;
    }

    // The player stand-in shows no picture and buffers nothing, so it has no decoder, buffer,
    // media type or scaling to set: these four ask nothing of it.
    public void setBufferStrategy(int bufferStrategy) {
    }

    public void setHardwareDecoder(boolean hardwareDecoder) {
    }

    public void setMediaType(String mediaType) {
    }

    public void setVideoScalingMode(int videoScalingMode) {
    }
}
