/*
 * Binds Myztc_ListActivity's recycler view, hint text, hint panel and back button from a root
 * view, and forwards back clicks to onViewClicked(). unbind clears the fields and the listener.
 * The activity's layout must be set first, because every lookup is required and throws if the id
 * is missing or the view has the wrong type.
 */
package com.pribefen.ybyuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class Myztc_ListActivity_ViewBinding implements Unbinder {
  private Myztc_ListActivity target;

  private View backView;

  @UiThread
  public Myztc_ListActivity_ViewBinding(Myztc_ListActivity target) {
    // Uses the activity's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Myztc_ListActivity_ViewBinding(final Myztc_ListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once when the view is missing or not a RecyclerView, instead
    // of leaving the field null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.secondRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.linHint = Utils.findRequiredViewAsType(source, R.id.lin_hint, "field 'linHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    backView = view;
    // The debounced click ignores the view argument and simply calls the no-argument
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Myztc_ListActivity target = this.target;
    // The cleared target turns a repeated unbind into an exception rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textHint = null;
    target.linHint = null;
    target.back = null;

    // Only back has a listener, so it is the only view whose listener needs clearing.
    backView.setOnClickListener(null);
    backView = null;
  }
}
