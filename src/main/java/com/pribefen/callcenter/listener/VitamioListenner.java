/*
 * Combines ten Vitamio MediaPlayer listener interfaces, so one implementing class handles
 * preparation, buffering, caching, completion, errors, hardware render failure, info, seek
 * completion, timed text and video size changes.
 */
package com.pribefen.callcenter.listener;

import io.vov.vitamio.MediaPlayer;

public interface VitamioListenner extends MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCachingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnHWRenderFailedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnTimedTextListener, MediaPlayer.OnVideoSizeChangedListener {
}
