/* Replacement for the native VP8 encoder of libftcodec (com.welvidex.ftcodec.codec), which no
 * registry serves: hands on to JCodec's pure-Java VP8 encoder (served on Maven Central), which
 * makes key frames only. */
package com.welvidex.ftcodec.codec;

import org.jcodec.codecs.vpx.VP8Encoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.nio.ByteBuffer;

public class VpxEncoder {
    private final int width;
    private final int height;
    private static final int QUANTIZER = 20;
    private VP8Encoder encoder;
    private Picture picture;
    private ByteBuffer encoded;

    public VpxEncoder(int width, int height, int bitRate, int frameRate, int intraInterval) {
        this.width = width;
        this.height = height;
    }

    /** 0 on success. */
    public int open() {
        if (width <= 0 || height <= 0) {
            return -1;
        }
        // A fixed quantizer: bit rate and frame rate are not steered.
        encoder = VP8Encoder.createVP8Encoder(QUANTIZER);
        picture = Picture.create(width, height, ColorSpace.YUV420J);
        return 0;
    }

    public int getMaxOutBuffSize() {
        return width * height * 3 / 2 + 1024;
    }

    /** Encodes one NV21 frame (a Y plane, then V and U interleaved); 0 on success. */
    public int encode(byte[] nv21, int offset, int size) {
        if (encoder == null || size < width * height * 3 / 2) {
            return -1;
        }
        byte[] y = picture.getPlaneData(0);
        byte[] u = picture.getPlaneData(1);
        byte[] v = picture.getPlaneData(2);
        for (int i = 0; i < width * height; i++) {
            y[i] = (byte) ((nv21[offset + i] & 0xff) - 128);
        }
        int chroma = offset + width * height;
        for (int i = 0; i < width * height / 4; i++) {
            v[i] = (byte) ((nv21[chroma + 2 * i] & 0xff) - 128);
            u[i] = (byte) ((nv21[chroma + 2 * i + 1] & 0xff) - 128);
        }
        ByteBuffer out = ByteBuffer.allocate(encoder.estimateBufferSize(picture));
        encoded = encoder.encodeFrame(picture, out).getData();
        return 0;
    }

    /** Hands out the packet of the last frame once; 0 when there is none left. */
    public int getEncodedData(byte[] out, int offset, int size) {
        ByteBuffer data = encoded;
        encoded = null;
        if (data == null || data.remaining() > size) {
            return 0;
        }
        int n = data.remaining();
        data.get(out, offset, n);
        return n;
    }

    public void close() {
        encoder = null;
    }

    public void release() {
        encoder = null;
        picture = null;
    }
}
