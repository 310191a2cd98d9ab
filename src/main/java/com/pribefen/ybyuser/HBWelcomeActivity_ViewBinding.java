/*
 * Binds the versionL text view from the layout through Butter Knife: the single-argument
 * constructor searches the activity's decor view, and unbind() clears the field.
 */
package com.pribefen.ybyuser;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HBWelcomeActivity_ViewBinding implements Unbinder {
  private HBWelcomeActivity target;

  public HBWelcomeActivity_ViewBinding(HBWelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HBWelcomeActivity_ViewBinding(HBWelcomeActivity target, View source) {
    this.target = target;

    target.versionL = Utils.findRequiredViewAsType(source, R.id.version_l, "field 'versionL'", TextView.class);
  }

  @Override
  public void unbind() {
    HBWelcomeActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionL = null;
  }
}
