/* Replacement for the native VP8 decoder of libftcodec (com.welvidex.ftcodec.codec), which no
 * registry serves: hands on to JCodec's pure-Java VP8 decoder (served on Maven Central), which
 * reads key frames. */
package com.welvidex.ftcodec.codec;

import org.jcodec.codecs.vpx.VP8Decoder;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;

import java.nio.ByteBuffer;

public class VpxDecoder {
    /** Frames up to 1920x1088. */
    private static final int MAX_PIXELS = 1920 * 1088;
    private VP8Decoder decoder;
    private int width;
    private int height;

    /** 0 on success. */
    public int open() {
        decoder = new VP8Decoder();
        return 0;
    }

    public int getMaxOutBuffSize() {
        return MAX_PIXELS * 3 / 2;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Decodes one packet into I420 (Y, then U, then V). param[0] is set to 1 for a key frame.
     * The number of bytes written, or a negative error.
     */
    public int decode(byte[] in, int offset, int size, byte[] out, int outOffset, int outSize, int[] param) {
        if (decoder == null) {
            return -1;
        }
        try {
            Size frameSize = decoder.getCodecMeta(ByteBuffer.wrap(in, offset, size)).getSize();
            int w = frameSize.getWidth();
            int h = frameSize.getHeight();
            int pw = (w + 15) & ~15;
            int ph = (h + 15) & ~15;
            if (w * h * 3 / 2 > outSize) {
                return -1;
            }
            byte[][] planes = {new byte[pw * ph], new byte[pw * ph / 4], new byte[pw * ph / 4]};
            Picture picture = decoder.decodeFrame(ByteBuffer.wrap(in, offset, size), planes);
            int n = outOffset;
            for (int p = 0; p < 3; p++) {
                int shift = p == 0 ? 0 : 1;
                int stride = picture.getPlaneWidth(p);
                byte[] plane = picture.getPlaneData(p);
                for (int row = 0; row < h >> shift; row++) {
                    for (int col = 0; col < w >> shift; col++) {
                        out[n++] = (byte) (plane[row * stride + col] + 128);
                    }
                }
            }
            width = w;
            height = h;
            param[0] = 1;
            return n - outOffset;
        } catch (RuntimeException e) {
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
