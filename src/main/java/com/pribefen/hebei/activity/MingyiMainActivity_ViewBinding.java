/*
 * Binds MingyiMainActivity's back button and list into the activity's fields and sends back-button
 * clicks to onViewClicked, which finishes the activity. unbind clears both fields and the
 * listener, and throws if called twice.
 */
package com.pribefen.hebei.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class MingyiMainActivity_ViewBinding implements Unbinder {
  private MingyiMainActivity target;

  private View view2131230812;

  public MingyiMainActivity_ViewBinding(MingyiMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MingyiMainActivity_ViewBinding(final MingyiMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    view2131230812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The recyclerView field is bound from the secondRecyclerView id, the same id the activity
    // looks up itself.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.secondRecyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MingyiMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.recyclerView = null;

    view2131230812.setOnClickListener(null);
    view2131230812 = null;
  }
}
