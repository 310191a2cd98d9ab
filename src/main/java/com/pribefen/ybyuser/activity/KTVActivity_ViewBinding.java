/*
 * Binds KTVActivity's layout views into its fields and routes clicks on the back and Accompaniment
 * buttons to onViewClicked. The one-argument constructor searches the window's decor view.
 * unbind() nulls every bound field and detaches both click listeners. A second unbind throws
 * IllegalStateException.
 */
package com.pribefen.ybyuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

import io.vov.vitamio.widget.VideoView;

public class KTVActivity_ViewBinding implements Unbinder {
  private KTVActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view2131230812;

  /**
   * Kept so unbind can detach the Accompaniment button's listener.
   */
  private View view2131230721;

  @UiThread
  public KTVActivity_ViewBinding(KTVActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KTVActivity_ViewBinding(final KTVActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the layout lacks the id or the view has another type.
    target.localView = Utils.findRequiredViewAsType(source, R.id.localView, "field 'localView'", LinearLayout.class);
    target.remoteView = Utils.findRequiredViewAsType(source, R.id.remoteView, "field 'remoteView'", LinearLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.playlistView = Utils.findRequiredViewAsType(source, R.id.playlistView, "field 'playlistView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    view2131230812 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.Accompaniment, "field 'Accompaniment' and method 'onViewClicked'");
    target.Accompaniment = Utils.castView(view, R.id.Accompaniment, "field 'Accompaniment'", Button.class);
    view2131230721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.selfName = Utils.findRequiredViewAsType(source, R.id.selfName, "field 'selfName'", TextView.class);
    target.otherName = Utils.findRequiredViewAsType(source, R.id.otherName, "field 'otherName'", TextView.class);
    target.localViewYixin = Utils.findRequiredViewAsType(source, R.id.localView_yixin, "field 'localViewYixin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KTVActivity target = this.target;
    // The target is cleared before the fields, so a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localView = null;
    target.remoteView = null;
    target.videoView = null;
    target.playlistView = null;
    target.back = null;
    target.Accompaniment = null;
    target.selfName = null;
    target.otherName = null;
    target.localViewYixin = null;

    // Removing the listeners stops clicks from reaching an activity whose fields are now null.
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
    view2131230721.setOnClickListener(null);
    view2131230721 = null;
  }
}
