/*
 * Attaches the TextView with id version_l to TYWelcomeActivity.versionL, looking it up under the
 * window's decor view when no source view is given; unbind clears the field and the target, and a
 * second unbind throws IllegalStateException.
 */
package com.pribefen.ybyuser;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TYWelcomeActivity_ViewBinding implements Unbinder {
  private TYWelcomeActivity target;

  public TYWelcomeActivity_ViewBinding(TYWelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TYWelcomeActivity_ViewBinding(TYWelcomeActivity target, View source) {
    this.target = target;

    target.versionL = Utils.findRequiredViewAsType(source, R.id.version_l, "field 'versionL'", TextView.class);
  }

  @Override
  public void unbind() {
    TYWelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionL = null;
  }
}
