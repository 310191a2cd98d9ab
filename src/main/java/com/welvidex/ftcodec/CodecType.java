package com.welvidex.ftcodec;

/**
 * The codec byte of a media package (byte 1 of its head), as AVControlParam names them.
 */
public class CodecType {
    public static final byte VP8 = 0x02;
    public static final byte OPUS = 0x13;
}
