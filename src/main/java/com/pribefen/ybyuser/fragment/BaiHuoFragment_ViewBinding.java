/*
 * Assigns the fragment's main field from the LinearLayout with id main in the given root view, and
 * nulls that field again on unbind.
 */
package com.pribefen.ybyuser.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class BaiHuoFragment_ViewBinding implements Unbinder {
  private BaiHuoFragment target;

  public BaiHuoFragment_ViewBinding(BaiHuoFragment target, View source) {
    this.target = target;

    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaiHuoFragment target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
  }
}
