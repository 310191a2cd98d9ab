package com.pribefen.ybyuser.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class Doc_Fragment_ViewBinding implements Unbinder {
  private Doc_Fragment target;

  @UiThread
  public Doc_Fragment_ViewBinding(Doc_Fragment target, View source) {
    this.target = target;

    target.linlayout = Utils.findRequiredViewAsType(source, R.id.linlayout, "field 'linlayout'", LinearLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
  }

  @Override
  public void unbind() {
    Doc_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linlayout = null;
    target.nodata = null;
  }
}
