/*
 * Finds the up and back buttons under the given root, stores them in UpVideoActivity's fields and
 * routes their clicks to onViewClicked through debouncing listeners. unbind reverses this by
 * nulling the fields and removing the listeners through the views it kept.
 */
package com.pribefen.hebei.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.lib.R;

public class UpVideoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds null and throws IllegalStateException.
   */
  private UpVideoActivity target;

  private View upView;
  private View backView;

  public UpVideoActivity_ViewBinding(UpVideoActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public UpVideoActivity_ViewBinding(final UpVideoActivity target, View source) {
    this.target = target;

    View view;
    // The up id comes from com.pribefen.lib.R and back from com.pribefen.ybyuser.R. Both must resolve to
    // views in the inflated layout, or findRequiredView throws.
    view = Utils.findRequiredView(source, R.id.up, "field 'up' and method 'onViewClicked'");
    target.up = Utils.castView(view, R.id.up, "field 'up'", Button.class);
    upView = view;
    // Debouncing collapses rapid repeat taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.pribefen.ybyuser.R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, com.pribefen.ybyuser.R.id.back, "field 'back'", Button.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpVideoActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.up = null;
    target.back = null;

    // The stored views still hold the listeners after the fields are nulled, so they are cleared
    // here.
    upView.setOnClickListener(null);
    upView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
