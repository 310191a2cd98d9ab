/*
 * Binds ChildMainActivity's fields and click handlers. It looks up both RecyclerViews and the back
 * button under a root view and gives the back button and both jump views debouncing click
 * listeners. A back-button tap calls the no-argument onViewClicked first, then
 * onViewClicked(View). unbind clears the fields and listeners, and throws if the bindings are
 * already cleared.
 */
package com.pribefen.oldchild.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.oldchild.myview.BackButton;
import com.pribefen.ybyuser.R;

public class ChildMainActivity_ViewBinding implements Unbinder {
  private ChildMainActivity target;

  private View backButtonView;

  private View jumpOneView;

  private View jumpTwoView;

  @UiThread
  public ChildMainActivity_ViewBinding(ChildMainActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildMainActivity_ViewBinding(final ChildMainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source, using the quoted text in its
    // message.
    target.hytypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.hytypeRecyclerView, "field 'hytypeRecyclerView'", RecyclerView.class);
    target.roomListRecyclerView = Utils.findRequiredViewAsType(source, R.id.roomListRecyclerView, "field 'roomListRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton', method 'onViewClicked', and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", BackButton.class);
    backButtonView = view;
    // Both overloads run on every tap, in this order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_one, "method 'onViewClicked'");
    jumpOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_two, "method 'onViewClicked'");
    jumpTwoView = view;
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
    ChildMainActivity target = this.target;
    // target is nulled first, so a second unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hytypeRecyclerView = null;
    target.roomListRecyclerView = null;
    target.backButton = null;

    // Listeners are removed and the view references dropped, so the views no longer call into the
    // activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    jumpOneView.setOnClickListener(null);
    jumpOneView = null;
    jumpTwoView.setOnClickListener(null);
    jumpTwoView = null;
  }
}
