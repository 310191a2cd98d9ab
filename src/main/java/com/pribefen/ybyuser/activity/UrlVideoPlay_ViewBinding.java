/*
 * Binds UrlVideoPlay's view fields. The constructor looks up fourteen views by id under a root
 * view and stores each one in the matching target field. unbind later nulls all fourteen fields
 * and detaches the target. It may be called once; a second call throws.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class UrlVideoPlay_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind uses null as its already-cleared marker.
   */
  private UrlVideoPlay target;

  public UrlVideoPlay_ViewBinding(UrlVideoPlay target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    // Otherwise each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public UrlVideoPlay_ViewBinding(UrlVideoPlay target, View source) {
    this.target = target;

    // A missing view, or one of the wrong class, makes this throw, and the message names the
    // field. A single bad id stops the whole binding.
    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.video_progress, "field 'videoProgress'", ImageView.class);
    target.loadRateView = Utils.findRequiredViewAsType(source, R.id.loadRateView, "field 'loadRateView'", TextView.class);
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.mTXCloudVideoView, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", VideoView.class);
    target.qvideoProgress = Utils.findRequiredViewAsType(source, R.id.qvideo_progress, "field 'qvideoProgress'", ImageView.class);
    target.qplayorpause = Utils.findRequiredViewAsType(source, R.id.qplayorpause, "field 'qplayorpause'", ImageView.class);
    target.qvideoEnd = Utils.findRequiredViewAsType(source, R.id.qvideo_end, "field 'qvideoEnd'", TextView.class);
    target.tvDqjd = Utils.findRequiredViewAsType(source, R.id.tv_dqjd, "field 'tvDqjd'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.tvZjd = Utils.findRequiredViewAsType(source, R.id.tv_zjd, "field 'tvZjd'", TextView.class);
    target.layoutPress = Utils.findRequiredViewAsType(source, R.id.layout_press, "field 'layoutPress'", LinearLayout.class);
    target.layoutWebView = Utils.findRequiredViewAsType(source, R.id.layout_webView, "field 'layoutWebView'", WebView.class);
    target.layoutSc = Utils.findRequiredViewAsType(source, R.id.layout_sc, "field 'layoutSc'", ScrollView.class);
    target.qrela = Utils.findRequiredViewAsType(source, R.id.qrela, "field 'qrela'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UrlVideoPlay target = this.target;
    // A repeated unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity even
    // if a later line fails.
    this.target = null;

    // After unbind, the target must not use these fields, since each one is now null.
    target.videoProgress = null;
    target.loadRateView = null;
    target.mTXCloudVideoView = null;
    target.mVideoView = null;
    target.qvideoProgress = null;
    target.qplayorpause = null;
    target.qvideoEnd = null;
    target.tvDqjd = null;
    target.seekbar = null;
    target.tvZjd = null;
    target.layoutPress = null;
    target.layoutWebView = null;
    target.layoutSc = null;
    target.qrela = null;
  }
}
