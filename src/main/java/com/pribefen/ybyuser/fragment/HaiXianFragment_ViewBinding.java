/*
 * Looks up the main LinearLayout by id into HaiXianFragment.main and nulls it in unbind. A second
 * unbind throws IllegalStateException because target is already null.
 */
package com.pribefen.ybyuser.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class HaiXianFragment_ViewBinding implements Unbinder {
  private HaiXianFragment target;

  @UiThread
  public HaiXianFragment_ViewBinding(HaiXianFragment target, View source) {
    this.target = target;

    // Throws with the quoted field text if the id is missing or the view is not a LinearLayout.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HaiXianFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
  }
}
