/*
 * Binds WelcomeChildActivity's two view fields by id from a root view, which defaults to the
 * window's decor view. No click listeners are wired. unbind clears the fields once, and a second
 * call throws IllegalStateException.
 */
package com.pribefen.oldchild.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class WelcomeChildActivity_ViewBinding implements Unbinder {
  private WelcomeChildActivity target;

  public WelcomeChildActivity_ViewBinding(WelcomeChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeChildActivity_ViewBinding(WelcomeChildActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the layout with the expected view type.
    target.welcome = Utils.findRequiredViewAsType(source, R.id.welcome, "field 'welcome'", RelativeLayout.class);
    target.versionL = Utils.findRequiredViewAsType(source, R.id.version_l, "field 'versionL'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcome = null;
    target.versionL = null;
  }
}
