/*
 * Binds MyztcActivity's two MyztcButton views, daoyi and mingyi, from a root view and sends their
 * clicks to target.onViewClicked. unbind reverses all of this. It must be built after the
 * activity's layout is set, because each lookup requires the id to exist.
 */
package com.pribefen.ybyuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.MyztcButton;

public class MyztcActivity_ViewBinding implements Unbinder {
  private MyztcActivity target;

  private View daoyiView;
  private View mingyiView;

  @UiThread
  public MyztcActivity_ViewBinding(MyztcActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyztcActivity_ViewBinding(final MyztcActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.daoyi is absent; castView then throws if the view is not a MyztcButton.
    view = Utils.findRequiredView(source, R.id.daoyi, "field 'daoyi' and method 'onViewClicked'");
    target.daoyi = Utils.castView(view, R.id.daoyi, "field 'daoyi'", MyztcButton.class);
    daoyiView = view;
    // The Butter Knife debouncing listener drops rapid repeat clicks before forwarding the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mingyi, "field 'mingyi' and method 'onViewClicked'");
    target.mingyi = Utils.castView(view, R.id.mingyi, "field 'mingyi'", MyztcButton.class);
    mingyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyztcActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.daoyi = null;
    target.mingyi = null;

    // The listeners are removed so the views stop referencing the activity.
    daoyiView.setOnClickListener(null);
    daoyiView = null;
    mingyiView.setOnClickListener(null);
    mingyiView = null;
  }
}
