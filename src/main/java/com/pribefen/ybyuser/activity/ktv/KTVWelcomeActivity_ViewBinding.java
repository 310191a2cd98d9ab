/*
 * Butter Knife binding for KTVWelcomeActivity that finds two image views and two text views in the
 * source view and assigns them to the activity's fields. It adds no click listeners. unbind nulls
 * the fields, and a second call throws because target is cleared on the first.
 */
package com.pribefen.ybyuser.activity.ktv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class KTVWelcomeActivity_ViewBinding implements Unbinder {
  private KTVWelcomeActivity target;

  @UiThread
  public KTVWelcomeActivity_ViewBinding(KTVWelcomeActivity target) {
    // Uses the window's decor view as the source, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KTVWelcomeActivity_ViewBinding(KTVWelcomeActivity target, View source) {
    this.target = target;

    target.ivLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'ivLoad'", ImageView.class);
    target.dalsariaLogo = Utils.findRequiredViewAsType(source, R.id.dalsaria_logo, "field 'dalsariaLogo'", ImageView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
    target.versionL = Utils.findRequiredViewAsType(source, R.id.version_l, "field 'versionL'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KTVWelcomeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any repeat unbind fail at the check above.
    this.target = null;

    target.ivLoad = null;
    target.dalsariaLogo = null;
    target.hintText = null;
    target.versionL = null;
  }
}
