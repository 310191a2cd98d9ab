/*
 * Binds HS_Fragment's name and linlayout fields by id and nulls them in unbind. A second unbind
 * throws because target is already cleared.
 */
package com.pribefen.ybyuser.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class HS_Fragment_ViewBinding implements Unbinder {
  private HS_Fragment target;

  @UiThread
  public HS_Fragment_ViewBinding(HS_Fragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.linlayout = Utils.findRequiredViewAsType(source, R.id.linlayout, "field 'linlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HS_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.linlayout = null;
  }
}
