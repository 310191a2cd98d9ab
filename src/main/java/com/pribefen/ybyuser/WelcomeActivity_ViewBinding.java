/*
 * Butter Knife binding for WelcomeActivity: the constructors look up two required views in the
 * source view, the window's decor view by default, and assign them to the activity's fields.
 * unbind clears those fields and throws when called a second time.
 */
package com.pribefen.ybyuser;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.myview.MyLoadingImage;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.otherActivityLoading = Utils.findRequiredViewAsType(source, R.id.other_activity_loading, "field 'otherActivityLoading'", RelativeLayout.class);
    target.loadingImage = Utils.findRequiredViewAsType(source, R.id.loadingImage, "field 'loadingImage'", MyLoadingImage.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherActivityLoading = null;
    target.loadingImage = null;
  }
}
