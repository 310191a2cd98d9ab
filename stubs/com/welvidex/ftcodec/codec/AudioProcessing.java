/* Stand-in for the native audio processing (echo cancelling, noise suppression) of libftcodec
 * (com.welvidex.ftcodec.codec), which no registry serves and which is not rebuilt here: the
 * captured sound passes through unchanged. */
package com.welvidex.ftcodec.codec;

public class AudioProcessing {
    private final int frameBytes;

    /** Works on frames of 10 ms, as the voice engine captures them. */
    public AudioProcessing(int sampleRate, int channels) {
        frameBytes = sampleRate / 100 * channels * 2;
    }

    /** 0 on success. */
    public int open(boolean aec, int aecMode, int nsLevel) {
        return 0;
    }

    /** Copies one captured frame to the processed buffer. */
    public int capture(byte[] raw, int rawOffset, byte[] processed, int processedOffset, int delayMs) {
        System.arraycopy(raw, rawOffset, processed, processedOffset, frameBytes);
        return 0;
    }

    /** The frame that was played, which echo cancelling would subtract. */
    public int playback(byte[] played, int offset) {
        return 0;
    }

    public void release() {
    }
}
