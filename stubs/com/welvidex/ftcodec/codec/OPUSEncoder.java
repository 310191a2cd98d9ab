/* Replacement for the native Opus encoder of libftcodec (com.welvidex.ftcodec.codec), which no
 * registry serves: hands on to Concentus, a pure-Java Opus codec served on Maven Central. */
package com.welvidex.ftcodec.codec;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.github.jaredmdobson.concentus.OpusException;

public class OPUSEncoder {
    private final int sampleRate;
    private final int channels;
    private final int frameSize;
    private final int coderSpeed;
    private OpusEncoder encoder;

    /** frameSize: samples per channel in one frame; coderSpeed: the encoder's complexity, 0 to 10. */
    public OPUSEncoder(int sampleRate, int channels, int frameSize, int coderSpeed) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.frameSize = frameSize;
        this.coderSpeed = coderSpeed;
    }

    /** 0 on success. */
    public int open() {
        try {
            encoder = new OpusEncoder(sampleRate, channels, OpusApplication.OPUS_APPLICATION_VOIP);
            encoder.setComplexity(Math.max(0, Math.min(10, coderSpeed)));
            return 0;
        } catch (OpusException | IllegalArgumentException e) {
            return -1;
        }
    }

    /** Encodes one frame of 16-bit little-endian PCM; the size of the packet, or a negative error. */
    public int encode(byte[] pcm, int offset, byte[] out, int outOffset, int outSize) {
        if (encoder == null) {
            return -1;
        }
        try {
            return encoder.encode(pcm, offset, frameSize, out, outOffset, outSize);
        } catch (OpusException | RuntimeException e) {
            return -1;
        }
    }

    public void close() {
        encoder = null;
    }

    public void release() {
        encoder = null;
    }
}
