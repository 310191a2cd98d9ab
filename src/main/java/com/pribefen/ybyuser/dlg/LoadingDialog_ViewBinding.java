/*
 * Copies the two views of a LoadingDialog from its window's decor view into the dialog's fields,
 * and unbind clears them again. The one-argument constructor must run after the dialog's content
 * view is set, because each required lookup throws when its view is missing.
 */
package com.pribefen.ybyuser.dlg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.MyLoadingImage;

public class LoadingDialog_ViewBinding implements Unbinder {
  private LoadingDialog target;

  public LoadingDialog_ViewBinding(LoadingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    this.target = target;

    target.guideIv = Utils.findRequiredViewAsType(source, R.id.guide_iv, "field 'guideIv'", MyLoadingImage.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadingDialog target = this.target;
    // A second unbind throws, because the first one has already set target to null before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideIv = null;
    target.progressText = null;
  }
}
