/*
 * Attaches ZhuLaoActivity to its layout. Two LinearLayout containers are assigned without
 * listeners. Three LinearLayout panels and two Buttons are assigned and given debounced click
 * listeners that forward to onViewClicked. Those five clickable views are also kept in private
 * fields so unbind can clear their listeners after nulling every field it set on the activity.
 * unbind is single-use and throws on a second call.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class ZhuLaoActivity_ViewBinding implements Unbinder {
  private ZhuLaoActivity target;

  private View view2131231730;

  private View view2131232557;

  private View view2131232418;

  private View view2131230834;

  private View view2131230812;

  public ZhuLaoActivity_ViewBinding(ZhuLaoActivity target) {
    // The decor view is the search root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuLaoActivity_ViewBinding(final ZhuLaoActivity target, View source) {
    this.target = target;

    View view;
    // linlayout receives the spacers and focus views, and lift receives the border; neither is
    // clickable.
    target.linlayout = Utils.findRequiredViewAsType(source, R.id.linlayout, "field 'linlayout'", LinearLayout.class);
    target.lift = Utils.findRequiredViewAsType(source, R.id.lift, "field 'lift'", LinearLayout.class);
    // A missing id, or a view that is not a LinearLayout, throws here with the field named in the
    // message.
    view = Utils.findRequiredView(source, R.id.one, "field 'one' and method 'onViewClicked'");
    target.one = Utils.castView(view, R.id.one, "field 'one'", LinearLayout.class);
    view2131231730 = view;
    // Every clickable view shares target.onViewClicked, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "field 'two' and method 'onViewClicked'");
    target.two = Utils.castView(view, R.id.two, "field 'two'", LinearLayout.class);
    view2131232557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "field 'three' and method 'onViewClicked'");
    target.three = Utils.castView(view, R.id.three, "field 'three'", LinearLayout.class);
    view2131232418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bind button's text is later replaced by the HTTP reply and by the popup callback, both
    // of which reach it through this field.
    view = Utils.findRequiredView(source, R.id.bind, "field 'bind' and method 'onViewClicked'");
    target.bind = Utils.castView(view, R.id.bind, "field 'bind'", Button.class);
    view2131230834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    view2131230812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZhuLaoActivity target = this.target;
    // The target doubles as the bound flag, so a repeat call fails here before anything is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity must not use its view fields, since they are now null.
    target.linlayout = null;
    target.lift = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.bind = null;
    target.back = null;

    // Removing each listener stops the view from holding the activity through the captured target.
    view2131231730.setOnClickListener(null);
    view2131231730 = null;
    view2131232557.setOnClickListener(null);
    view2131232557 = null;
    view2131232418.setOnClickListener(null);
    view2131232418 = null;
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
  }
}
