/*
 * Mutable byte-array frame holder with a separate dataMirror array and a dualInput flag;
 * onVideoBufferReceived receives it.
 */
package com.netease.nrtc.engine.media;

public class VideoBuffer {
    public byte[] data;
    public int dataLen;
    public byte[] dataMirror;
    public boolean dualInput;
    public int format;
    public int height;
    public int rotation;
    public int width;
}
