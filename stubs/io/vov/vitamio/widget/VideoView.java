/* Stand-in for Vitamio's video view (io.vov.vitamio.widget), a video player that is not served by
 * any registry and is not rebuilt here: it plays nothing, keeps the path, position, audio track and
 * play state that the project reads, and tells the prepared listener when a path is set. */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView {
    private final MediaPlayer player = new MediaPlayer();
    private MediaPlayer.OnPreparedListener onPrepared;
    private String path;
    private long position;
    private int audioTrack = 1;
    private boolean playing;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        this.path = path;
        position = 0;
        if (onPrepared != null) {
            onPrepared.onPrepared(player);
        }
    }

    public String getPlayUrl() {
        return path;
    }

    public void setHardwareDecoder(boolean hardware) {
    }

    public void start() {
        playing = path != null;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        start();
    }

    public void stopPlayback() {
        playing = false;
        path = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long ms) {
        position = ms;
    }

    public long getCurrentPosition() {
        return position;
    }

    public int getBufferPercentage() {
        return path == null ? 0 : 100;
    }

    /** Switches to the next audio track; returns the one now played. */
    public int switchTrack() {
        audioTrack = audioTrack == 1 ? 2 : 1;
        return audioTrack;
    }

    public void switchTrack(int track) {
        audioTrack = track;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
    }

    public void setOnTimedTextListener(MediaPlayer.OnTimedTextListener l) {
    }
}
