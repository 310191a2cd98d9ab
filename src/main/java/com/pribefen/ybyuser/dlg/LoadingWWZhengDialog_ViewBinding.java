package com.pribefen.ybyuser.dlg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.MyLoadingImage;

/**
 * Fills the progress text and loading image fields of LoadingWWZhengDialog from its window's decor
 * view, and unbind nulls them again. The dialog's content view must already be set, because a
 * missing required view makes the lookup throw.
 */
public class LoadingWWZhengDialog_ViewBinding implements Unbinder {
  private LoadingWWZhengDialog target;

  public LoadingWWZhengDialog_ViewBinding(LoadingWWZhengDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoadingWWZhengDialog_ViewBinding(LoadingWWZhengDialog target, View source) {
    this.target = target;

    target.guideIv = Utils.findRequiredViewAsType(source, R.id.guide_iv, "field 'guideIv'", MyLoadingImage.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadingWWZhengDialog target = this.target;
    // Calling unbind twice throws, since the first call clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideIv = null;
    target.progressText = null;
  }
}
