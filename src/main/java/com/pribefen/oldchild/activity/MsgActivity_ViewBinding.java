/*
 * Binds MsgActivity's views by id from a root view and wires the two buttons to the activity's
 * click handlers. unbind reverses both steps.
 */
package com.pribefen.oldchild.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.oldchild.myview.BackButton;
import com.pribefen.ybyuser.R;

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  private View rejectView;
  private View agreeView;

  public MsgActivity_ViewBinding(MsgActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MsgActivity_ViewBinding(final MsgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, so the layout and the fields
    // must keep matching ids.
    target.textHint = Utils.findRequiredViewAsType(source, R.id.textHint, "field 'textHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reject, "field 'reject' and method 'onRejectClicked'");
    target.reject = Utils.castView(view, R.id.reject, "field 'reject'", BackButton.class);
    // The button view is kept so unbind can remove its listener later.
    rejectView = view;
    // The debouncing listener forwards clicks to onRejectClicked and drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRejectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onAgreeClicked'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", BackButton.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MsgActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textHint = null;
    target.reject = null;
    target.agree = null;

    // The listeners are removed so the button views no longer reference the destroyed activity.
    rejectView.setOnClickListener(null);
    rejectView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
