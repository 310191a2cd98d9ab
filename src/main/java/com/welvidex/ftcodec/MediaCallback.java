package com.welvidex.ftcodec;

/**
 * Receives the packages that an encoder makes: the package, its size, its MediaType and
 * CodecType, and the encoder that made it.
 */
public interface MediaCallback {
    void onMediaData(byte[] buffer, int size, int mediaType, int encodeType, Object obj);
}
