/* Replacement for the native Opus decoder of libftcodec (com.welvidex.ftcodec.codec), which no
 * registry serves: hands on to Concentus, a pure-Java Opus codec served on Maven Central. */
package com.welvidex.ftcodec.codec;

import io.github.jaredmdobson.concentus.OpusDecoder;
import io.github.jaredmdobson.concentus.OpusException;

public class OPUSDecoder {
    private final int sampleRate;
    private final int channels;
    private final int frameSize;
    private OpusDecoder decoder;

    /** frameSize: samples per channel in one frame. */
    public OPUSDecoder(int sampleRate, int channels, int frameSize) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.frameSize = frameSize;
    }

    /** 0 on success. */
    public int open() {
        try {
            decoder = new OpusDecoder(sampleRate, channels);
            return 0;
        } catch (OpusException | IllegalArgumentException e) {
            return -1;
        }
    }

    /**
     * Decodes one packet into 16-bit little-endian PCM; a null packet fills in a lost one. The
     * number of bytes written, or a negative error.
     */
    public int decode(byte[] in, int offset, int size, byte[] out, int outOffset) {
        if (decoder == null) {
            return -1;
        }
        try {
            return decoder.decode(in, offset, size, out, outOffset, frameSize, false) * channels * 2;
        } catch (OpusException | RuntimeException e) {
            return -1;
        }
    }

    public void close() {
        decoder = null;
    }

    public void release() {
        decoder = null;
    }
}
