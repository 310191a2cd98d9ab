/*
 * Fills LoadingPopup's text and image fields from the inflated loading layout when
 * ButterKnife.bind runs, and throws if either id is absent or belongs to another view type. unbind
 * clears both fields and refuses to run twice.
 */
package com.pribefen.ybyuser.popup.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class LoadingPopup_ViewBinding implements Unbinder {
  private LoadingPopup target;

  public LoadingPopup_ViewBinding(LoadingPopup target, View source) {
    this.target = target;

    target.hittext = Utils.findRequiredViewAsType(source, R.id.hittext, "field 'hittext'", TextView.class);
    target.mMyLoadingImage = Utils.findRequiredViewAsType(source, R.id.mMyLoadingImage, "field 'mMyLoadingImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoadingPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hittext = null;
    target.mMyLoadingImage = null;
  }
}
