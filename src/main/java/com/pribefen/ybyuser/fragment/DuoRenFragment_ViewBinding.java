/*
 * Binds DuoRenFragment's five view fields to views found by id under a source view, and clears
 * them in unbind. unbind works once: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.pribefen.ybyuser.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class DuoRenFragment_ViewBinding implements Unbinder {
  private DuoRenFragment target;

  @UiThread
  public DuoRenFragment_ViewBinding(DuoRenFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field text goes into that error.
    target.duoren_title = Utils.findRequiredViewAsType(source, R.id.duoren_title, "field 'duoren_title'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.secondRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.shuaxin = Utils.findRequiredViewAsType(source, R.id.shuaxin, "field 'shuaxin'", TextView.class);
    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", TextView.class);
  }

  @Override
  public void unbind() {
    DuoRenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.duoren_title = null;
    target.recyclerView = null;
    target.nodata = null;
    target.shuaxin = null;
    target.enter = null;
  }
}
