/*
 * Generated ButterKnife binder for SleepActivity. The constructor looks up the lineView and number
 * views in the source view and assigns them to the activity's fields. It also wires the lm_layout
 * view so a click calls the activity's no-argument onViewClicked. unbind reverses all of this
 * exactly once.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.LineView;

public class SleepActivity_ViewBinding implements Unbinder {
  private SleepActivity target;

  private View lmLayoutView;

  /**
   * Uses the window's decor view as the root, so every id below is looked up across the whole
   * activity layout.
   */
  public SleepActivity_ViewBinding(SleepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, so binding
   * fails at once rather than leaving a null field.
   */
  public SleepActivity_ViewBinding(final SleepActivity target, View source) {
    this.target = target;

    target.lineView = Utils.findRequiredViewAsType(source, R.id.lineView, "field 'lineView'", LineView.class);
    target.text_number = Utils.findRequiredViewAsType(source, R.id.number, "field 'text_number'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lm_layout, "method 'onViewClicked'");
    lmLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SleepActivity target = this.target;
    // Clearing target first makes a second unbind call throw, instead of silently nulling fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineView = null;
    target.text_number = null;

    this.lmLayoutView.setOnClickListener(null);
    lmLayoutView = null;
  }
}
