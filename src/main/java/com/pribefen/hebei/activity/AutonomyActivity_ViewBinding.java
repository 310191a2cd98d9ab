/*
 * Connects an AutonomyActivity to its layout. The back button is found, stored and given a
 * debounced click listener that calls the activity's no-argument onViewClicked(), and the list is
 * looked up under the mRecyclerView id. unbind() nulls both fields and removes the listener, and
 * throws if called a second time.
 */
package com.pribefen.hebei.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class AutonomyActivity_ViewBinding implements Unbinder {
  private AutonomyActivity target;

  private View view7f08005c;

  @UiThread
  public AutonomyActivity_ViewBinding(AutonomyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutonomyActivity_ViewBinding(final AutonomyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    view7f08005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The field name differs from the id. The lookup goes by id, so the layout must contain
    // mRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutonomyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.recyclerView = null;

    view7f08005c.setOnClickListener(null);
    view7f08005c = null;
  }
}
