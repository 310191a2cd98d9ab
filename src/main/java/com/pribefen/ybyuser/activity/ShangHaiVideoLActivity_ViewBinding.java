/*
 * Binds ShangHaiVideoLActivity's two page arrows and page counter from a root view, and sends
 * clicks on both arrows to onViewClicked. Each arrow view is also kept in its own field so unbind
 * can detach its click listener. unbind nulls the three activity fields and throws
 * IllegalStateException if it is called again.
 */
package com.pribefen.ybyuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class ShangHaiVideoLActivity_ViewBinding implements Unbinder {
  private ShangHaiVideoLActivity target;

  private View view2131231993;

  private View view2131231689;

  @UiThread
  public ShangHaiVideoLActivity_ViewBinding(ShangHaiVideoLActivity target) {
    // The decor view is used as the root, so ids anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShangHaiVideoLActivity_ViewBinding(final ShangHaiVideoLActivity target, View source) {
    this.target = target;

    View view;
    // If the id is not in the layout, this throws, and the message names both the field and the
    // method that needed the view.
    view = Utils.findRequiredView(source, R.id.previous_page, "field 'previousPage' and method 'onViewClicked'");
    target.previousPage = Utils.castView(view, R.id.previous_page, "field 'previousPage'", ImageView.class);
    view2131231993 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not turn two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pagesMsg = Utils.findRequiredViewAsType(source, R.id.pages_msg, "field 'pagesMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_page, "field 'nextPage' and method 'onViewClicked'");
    target.nextPage = Utils.castView(view, R.id.next_page, "field 'nextPage'", ImageView.class);
    view2131231689 = view;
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
    ShangHaiVideoLActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previousPage = null;
    target.pagesMsg = null;
    target.nextPage = null;

    // The listeners are removed so the arrows no longer call into the activity after unbind.
    view2131231993.setOnClickListener(null);
    view2131231993 = null;
    view2131231689.setOnClickListener(null);
    view2131231689 = null;
  }
}
