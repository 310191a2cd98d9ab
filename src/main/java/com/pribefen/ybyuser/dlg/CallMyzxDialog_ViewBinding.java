/*
 * Binds the single myzxMyzxHint field of CallMyzxDialog from the dialog's decor view, failing if
 * the id is missing or is not a TextView. unbind() clears the field, and a second unbind() throws
 * IllegalStateException.
 */
package com.pribefen.ybyuser.dlg;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class CallMyzxDialog_ViewBinding implements Unbinder {
  private CallMyzxDialog target;

  public CallMyzxDialog_ViewBinding(CallMyzxDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallMyzxDialog_ViewBinding(CallMyzxDialog target, View source) {
    this.target = target;

    target.myzxMyzxHint = Utils.findRequiredViewAsType(source, R.id.myzx_myzx_hint, "field 'myzxMyzxHint'", TextView.class);
  }

  @Override
  public void unbind() {
    CallMyzxDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myzxMyzxHint = null;
  }
}
