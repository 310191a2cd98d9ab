/*
 * Looks up the hint_text and dianhua400 TextViews in MainActivityNew's layout and stores them in
 * its fields; the one-argument form searches the window's decor view. unbind() nulls both fields,
 * and a second call throws IllegalStateException.
 */
package com.pribefen.ybyuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class MainActivityNew_ViewBinding implements Unbinder {
  private MainActivityNew target;

  @UiThread
  public MainActivityNew_ViewBinding(MainActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivityNew_ViewBinding(MainActivityNew target, View source) {
    this.target = target;

    // Either lookup throws when the id is absent or the view is not a TextView.
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
    target.dianhua400 = Utils.findRequiredViewAsType(source, R.id.dianhua400, "field 'dianhua400'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintText = null;
    target.dianhua400 = null;
  }
}
