/*
 * Binds the number TextView of an Old_Fragment2 layout and clears it on unbind. The lookup throws
 * if the view is missing or not a TextView.
 */
package com.pribefen.hebei.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class Old_Fragment2_ViewBinding implements Unbinder {
  private Old_Fragment2 target;

  public Old_Fragment2_ViewBinding(Old_Fragment2 target, View source) {
    this.target = target;

    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
  }

  @Override
  public void unbind() {
    Old_Fragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any second unbind throw at the check above instead of nulling the
    // field again.
    this.target = null;

    target.number = null;
  }
}
