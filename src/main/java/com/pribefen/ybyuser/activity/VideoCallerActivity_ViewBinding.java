/*
 * Binds the caller screen's views into the activity and routes clicks on endVideoCall to the
 * no-argument onViewClicked through a debouncing listener. Each id is looked up in source, the
 * window's decor view by default, and a missing or mistyped view raises an error naming the field.
 * unbind clears the six bound fields and the click listener, and throws IllegalStateException if
 * called twice.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.CircleImageView;

public class VideoCallerActivity_ViewBinding implements Unbinder {
  private VideoCallerActivity target;

  /**
   * Held so unbind can detach the hang-up listener.
   */
  private View endVideoCallClickable;

  public VideoCallerActivity_ViewBinding(VideoCallerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoCallerActivity_ViewBinding(final VideoCallerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.endVideoCall, "field 'endVideoCall' and method 'onViewClicked'");
    target.endVideoCall = Utils.castView(view, R.id.endVideoCall, "field 'endVideoCall'", ImageView.class);
    endVideoCallClickable = view;
    // The listener ignores further clicks until the main thread runs the re-enable it posts, so a
    // double tap sends one hang-up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.renderLocalvideo = Utils.findRequiredViewAsType(source, R.id.render_localvideo, "field 'renderLocalvideo'", LinearLayout.class);
    target.renderRemote = Utils.findRequiredViewAsType(source, R.id.render_remote, "field 'renderRemote'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    VideoCallerActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.endVideoCall = null;
    target.renderLocalvideo = null;
    target.renderRemote = null;
    target.name = null;
    target.state = null;
    target.icon = null;

    endVideoCallClickable.setOnClickListener(null);
    endVideoCallClickable = null;
  }
}
