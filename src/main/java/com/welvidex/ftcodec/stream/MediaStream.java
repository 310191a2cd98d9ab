package com.welvidex.ftcodec.stream;

/**
 * A transport of media packages to the other side of a consultation.
 */
public interface MediaStream {

    /**
     * Receives the packages that arrive, with their MediaType.
     */
    interface Callback {
        void onStreamData(byte[] buffer, int offset, int size, int mediaType);
    }

    boolean start();

    void stop();

    void release();

    boolean send(byte[] buff, int offset, int size, int mediaType);
}
