/*
 * Connects WarmPromptActivity's fields and click methods to its views. The constructor looks up
 * three views by id, stores them in the target's fields, and gives the two buttons debounced click
 * listeners that call onRejectClicked and onConfirmedClicked. The two button views are kept in
 * fields so unbind can remove their listeners and clear every reference.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.PersonalView;

public class WarmPromptActivity_ViewBinding implements Unbinder {
  private WarmPromptActivity target;

  private View view2131232074;

  private View view2131230985;

  public WarmPromptActivity_ViewBinding(WarmPromptActivity target) {
    // Uses the window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public WarmPromptActivity_ViewBinding(final WarmPromptActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field in the message.
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tipText, "field 'tipText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reject, "field 'reject' and method 'onRejectClicked'");
    target.reject = Utils.castView(view, R.id.reject, "field 'reject'", PersonalView.class);
    view2131232074 = view;
    // The debouncing listener ignores repeat clicks that arrive before the first has been handled,
    // so a double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRejectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmed, "field 'confirmed' and method 'onConfirmedClicked'");
    target.confirmed = Utils.castView(view, R.id.confirmed, "field 'confirmed'", PersonalView.class);
    view2131230985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmedClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WarmPromptActivity target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipText = null;
    target.reject = null;
    target.confirmed = null;

    // Removing the listeners drops the views' references to the activity.
    view2131232074.setOnClickListener(null);
    view2131232074 = null;
    view2131230985.setOnClickListener(null);
    view2131230985 = null;
  }
}
