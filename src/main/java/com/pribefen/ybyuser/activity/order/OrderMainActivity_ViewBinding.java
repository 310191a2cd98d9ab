/*
 * Binds OrderMainActivity's views. Seven clickable PersonalView items, plus the orderHint text and
 * the orderHs layout, are found by id and stored in the activity's fields. Every clickable item
 * calls the one onViewClicked(View) with the clicked view, so the activity must tell them apart by
 * that view. unbind reverses the binding once; a second call throws.
 */
package com.pribefen.ybyuser.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.PersonalView;

public class OrderMainActivity_ViewBinding implements Unbinder {
  private OrderMainActivity target;

  /**
   * Clickable views are kept only so unbind can detach their listeners.
   */
  private View orderBackView;
  private View orderUpView;
  private View orderNextView;
  private View allOrderView;
  private View noPayOrderView;
  private View yesPayOrderView;
  private View refundView;

  public OrderMainActivity_ViewBinding(OrderMainActivity target) {
    // Uses the decor view, so ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public OrderMainActivity_ViewBinding(final OrderMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // PersonalView; the quoted text names the field in the error.
    view = Utils.findRequiredView(source, R.id.orderBack, "field 'orderBack' and method 'onViewClicked'");
    target.orderBack = Utils.castView(view, R.id.orderBack, "field 'orderBack'", PersonalView.class);
    orderBackView = view;
    // Debounced: further clicks on any debounced view are ignored until a reset posted to the main
    // thread runs, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // orderHint and orderHs get no listener and are only stored.
    target.orderHint = Utils.findRequiredViewAsType(source, R.id.orderHint, "field 'orderHint'", TextView.class);
    target.orderHs = Utils.findRequiredViewAsType(source, R.id.orderHs, "field 'orderHs'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.orderUp, "field 'orderUp' and method 'onViewClicked'");
    target.orderUp = Utils.castView(view, R.id.orderUp, "field 'orderUp'", PersonalView.class);
    orderUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderNext, "field 'orderNext' and method 'onViewClicked'");
    target.orderNext = Utils.castView(view, R.id.orderNext, "field 'orderNext'", PersonalView.class);
    orderNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.allOrder, "field 'allOrder' and method 'onViewClicked'");
    target.allOrder = Utils.castView(view, R.id.allOrder, "field 'allOrder'", PersonalView.class);
    allOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.noPayOrder, "field 'noPayOrder' and method 'onViewClicked'");
    target.noPayOrder = Utils.castView(view, R.id.noPayOrder, "field 'noPayOrder'", PersonalView.class);
    noPayOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yesPayOrder, "field 'yesPayOrder' and method 'onViewClicked'");
    target.yesPayOrder = Utils.castView(view, R.id.yesPayOrder, "field 'yesPayOrder'", PersonalView.class);
    yesPayOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refund, "field 'refund' and method 'onViewClicked'");
    target.refund = Utils.castView(view, R.id.refund, "field 'refund'", PersonalView.class);
    refundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderMainActivity target = this.target;
    // Clearing target first makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to the bound views.
    target.orderBack = null;
    target.orderHint = null;
    target.orderHs = null;
    target.orderUp = null;
    target.orderNext = null;
    target.allOrder = null;
    target.noPayOrder = null;
    target.yesPayOrder = null;
    target.refund = null;

    // The listeners reference target, so they are removed along with the saved views.
    orderBackView.setOnClickListener(null);
    orderBackView = null;
    orderUpView.setOnClickListener(null);
    orderUpView = null;
    orderNextView.setOnClickListener(null);
    orderNextView = null;
    allOrderView.setOnClickListener(null);
    allOrderView = null;
    noPayOrderView.setOnClickListener(null);
    noPayOrderView = null;
    yesPayOrderView.setOnClickListener(null);
    yesPayOrderView = null;
    refundView.setOnClickListener(null);
    refundView = null;
  }
}
