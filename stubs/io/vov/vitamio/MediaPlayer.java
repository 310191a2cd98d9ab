/* Stand-in for Vitamio (io.vov.vitamio), a video player that is not served by any registry and is
 * not rebuilt here: the listener types and constants that the project uses. */
package io.vov.vitamio;

public class MediaPlayer {
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public interface OnCachingUpdateListener {
        void onCachingUpdate(MediaPlayer mp, long[] segments);

        void onCachingSpeed(MediaPlayer mp, int kbPerSec);

        void onCachingStart(MediaPlayer mp);

        void onCachingComplete(MediaPlayer mp);

        void onCachingNotAvailable(MediaPlayer mp, int info);
    }

    public interface OnHWRenderFailedListener {
        void onFailed();
    }

    public interface OnTimedTextListener {
        void onTimedText(String text);

        void onTimedTextUpdate(byte[] pixels, int width, int height);
    }
}
