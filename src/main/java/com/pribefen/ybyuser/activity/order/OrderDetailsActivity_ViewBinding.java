/*
 * Binds OrderDetailsActivity's views. Doctor details, amount and countdown texts, six clickable
 * PersonalView items and a focus view are looked up by id and written into the activity's fields.
 * All six clickable items forward the clicked view to the single onViewClicked(View), so the
 * activity tells them apart by that view. unbind nulls every field and removes every listener, and
 * it may be called only once per binding.
 */
package com.pribefen.ybyuser.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.PersonalView;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  /**
   * References to the six clickable views, kept only so unbind can detach their listeners.
   */
  private View orderShopView;
  private View orderBackView;
  private View orderCancelView;
  private View orderChangeView;
  private View orderAddressesView;
  private View orderCallDocView;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Searches the activity's decor view, so ids are found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given class; the
    // description string names the field in that error.
    target.orderDocIco = Utils.findRequiredViewAsType(source, R.id.orderDocIco, "field 'orderDocIco'", ImageView.class);
    target.orderDocName = Utils.findRequiredViewAsType(source, R.id.orderDocName, "field 'orderDocName'", TextView.class);
    target.orderDocNumber = Utils.findRequiredViewAsType(source, R.id.orderDocNumber, "field 'orderDocNumber'", TextView.class);
    target.orderDocTime = Utils.findRequiredViewAsType(source, R.id.orderDocTime, "field 'orderDocTime'", TextView.class);
    target.orderDocKeShi = Utils.findRequiredViewAsType(source, R.id.orderDocKeShi, "field 'orderDocKeShi'", TextView.class);
    target.orderDocJiGou = Utils.findRequiredViewAsType(source, R.id.orderDocJiGou, "field 'orderDocJiGou'", TextView.class);
    target.orderDocJianJie = Utils.findRequiredViewAsType(source, R.id.orderDocJianJie, "field 'orderDocJianJie'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.orderMoney, "field 'orderMoney'", TextView.class);
    View view;
    // The view is found once and reused for the field, the saved reference and the listener.
    view = Utils.findRequiredView(source, R.id.orderShop, "field 'orderShop' and method 'onViewClicked'");
    target.orderShop = Utils.castView(view, R.id.orderShop, "field 'orderShop'", PersonalView.class);
    orderShopView = view;
    // Debouncing drops extra clicks until a reset posted to the main thread runs, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed on unchanged for the activity to switch on.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderBack, "field 'orderBack' and method 'onViewClicked'");
    target.orderBack = Utils.castView(view, R.id.orderBack, "field 'orderBack'", PersonalView.class);
    orderBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // orderHint sits between the clickable items but gets no listener.
    target.orderHint = Utils.findRequiredViewAsType(source, R.id.orderHint, "field 'orderHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orderCancel, "field 'orderCancel' and method 'onViewClicked'");
    target.orderCancel = Utils.castView(view, R.id.orderCancel, "field 'orderCancel'", PersonalView.class);
    orderCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderChange, "field 'orderChange' and method 'onViewClicked'");
    target.orderChange = Utils.castView(view, R.id.orderChange, "field 'orderChange'", PersonalView.class);
    orderChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderAddresses, "field 'orderAddresses' and method 'onViewClicked'");
    target.orderAddresses = Utils.castView(view, R.id.orderAddresses, "field 'orderAddresses'", PersonalView.class);
    orderAddressesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderCallDoc, "field 'orderCallDoc' and method 'onViewClicked'");
    target.orderCallDoc = Utils.castView(view, R.id.orderCallDoc, "field 'orderCallDoc'", PersonalView.class);
    orderCallDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Texts shown next to the clickable items; they are stored without listeners.
    target.orderCountDown = Utils.findRequiredViewAsType(source, R.id.orderCountDown, "field 'orderCountDown'", TextView.class);
    target.orderCancelText = Utils.findRequiredViewAsType(source, R.id.orderCancelText, "field 'orderCancelText'", TextView.class);
    target.orderChangeText = Utils.findRequiredViewAsType(source, R.id.orderChangeText, "field 'orderChangeText'", TextView.class);
    target.orderAddressesText = Utils.findRequiredViewAsType(source, R.id.orderAddressesText, "field 'orderAddressesText'", TextView.class);
    target.orderCallDocText = Utils.findRequiredViewAsType(source, R.id.orderCallDocText, "field 'orderCallDocText'", TextView.class);
    // fouseView is kept as a plain View, so no cast or type check is done.
    target.fouseView = Utils.findRequiredView(source, R.id.fouse_view, "field 'fouseView'");
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // Nulling target before the fields makes a repeated unbind throw instead of clearing the
    // activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.orderDocIco = null;
    target.orderDocName = null;
    target.orderDocNumber = null;
    target.orderDocTime = null;
    target.orderDocKeShi = null;
    target.orderDocJiGou = null;
    target.orderDocJianJie = null;
    target.orderMoney = null;
    target.orderShop = null;
    target.orderBack = null;
    target.orderHint = null;
    target.orderCancel = null;
    target.orderChange = null;
    target.orderAddresses = null;
    target.orderCallDoc = null;
    target.orderCountDown = null;
    target.orderCancelText = null;
    target.orderChangeText = null;
    target.orderAddressesText = null;
    target.orderCallDocText = null;
    target.fouseView = null;

    // Removing the listeners drops the views' references to the activity, which the listeners held
    // through target.
    orderShopView.setOnClickListener(null);
    orderShopView = null;
    orderBackView.setOnClickListener(null);
    orderBackView = null;
    orderCancelView.setOnClickListener(null);
    orderCancelView = null;
    orderChangeView.setOnClickListener(null);
    orderChangeView = null;
    orderAddressesView.setOnClickListener(null);
    orderAddressesView = null;
    orderCallDocView.setOnClickListener(null);
    orderCallDocView = null;
  }
}
