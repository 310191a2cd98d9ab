/*
 * Mutable holder for one frame, with its buffer, size, orientation, pixel format and timestamp;
 * onVideoFrameReceived receives it.
 */
package com.netease.nrtc.engine.media;

import java.nio.ByteBuffer;

public class RawFrame {
    public ByteBuffer buffer;
    public int height;
    public int orientation;
    public int pixelFormat;
    public long timestampNs;
    public int width;
}
