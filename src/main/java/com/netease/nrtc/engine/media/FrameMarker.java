/*
 * Empty marker interface that declares no methods.
 */
package com.netease.nrtc.engine.media;

public interface FrameMarker {
}
