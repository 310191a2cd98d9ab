/*
 * Binds the callee screen's views. Each id is looked up in source (the window's decor view by
 * default), cast to the field's type and stored in the activity. Both agree and reject forward
 * clicks to onViewClicked(View) through debouncing listeners. unbind nulls every bound field and
 * detaches the two click listeners; it may run once, and a second call throws
 * IllegalStateException.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.CircleImageView;

public class VideoCalleeActivity_ViewBinding implements Unbinder {
  private VideoCalleeActivity target;

  /**
   * Kept only so unbind can remove the click listeners these views carry.
   */
  private View agreeClickable;
  private View rejectClickable;

  /**
   * Uses the whole window content, so the activity's layout must already be set.
   */
  public VideoCalleeActivity_ViewBinding(VideoCalleeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoCalleeActivity_ViewBinding(final VideoCalleeActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or has the
    // wrong type.
    target.renderLocalvideo = Utils.findRequiredViewAsType(source, R.id.render_localvideo, "field 'renderLocalvideo'", LinearLayout.class);
    target.renderRemote = Utils.findRequiredViewAsType(source, R.id.render_remote, "field 'renderRemote'", LinearLayout.class);
    target.call_bg = Utils.findRequiredViewAsType(source, R.id.call_bg, "field 'call_bg'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onViewClicked'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", LinearLayout.class);
    agreeClickable = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable it
    // posts, so a quick double tap on agree or reject calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject, "field 'reject' and method 'onViewClicked'");
    target.reject = Utils.castView(view, R.id.reject, "field 'reject'", LinearLayout.class);
    rejectClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.call_btn = Utils.findRequiredViewAsType(source, R.id.call_btn, "field 'call_btn'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.end, "field 'end'", TextView.class);
    // vie is a plain View, so no cast is needed.
    target.vie = Utils.findRequiredView(source, R.id.view, "field 'vie'");
  }

  @Override
  public void unbind() {
    VideoCalleeActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.renderLocalvideo = null;
    target.renderRemote = null;
    target.call_bg = null;
    target.agree = null;
    target.reject = null;
    target.call_btn = null;
    target.icon = null;
    target.name = null;
    target.end = null;
    target.vie = null;

    agreeClickable.setOnClickListener(null);
    agreeClickable = null;
    rejectClickable.setOnClickListener(null);
    rejectClickable = null;
  }
}
