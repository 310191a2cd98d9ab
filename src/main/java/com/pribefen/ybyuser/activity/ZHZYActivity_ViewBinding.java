/*
 * Connects a ZHZYActivity to its layout. The constructor looks up each required view under a root
 * view and assigns six LinearLayouts, three TextViews and a Button to the activity's fields. The
 * six layouts, the button and a back view get a click listener that forwards to
 * target.onViewClicked. Each clickable view is also kept in a private field so unbind can detach
 * its listener. unbind may run only once: it clears the activity's fields and those listeners,
 * then drops its own references.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class ZHZYActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private ZHZYActivity target;

  /**
   * Each of these private View fields keeps one clickable view so unbind can remove its listener.
   * The back view is held only here because the activity has no field for it.
   */
  private View view2131232782;

  private View view2131231654;

  private View view2131231253;

  private View view2131231439;

  private View view2131231304;

  private View view2131231925;

  private View view2131230834;

  private View view2131230812;

  /**
   * Uses the window's decor view as the search root, so every id must be found somewhere in the
   * activity's view tree.
   */
  public ZHZYActivity_ViewBinding(ZHZYActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZHZYActivity_ViewBinding(final ZHZYActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the string names the field and method for
    // that error message. castView then checks the type before the assignment.
    view = Utils.findRequiredView(source, R.id.zhuyi, "field 'zhuyi' and method 'onViewClicked'");
    target.zhuyi = Utils.castView(view, R.id.zhuyi, "field 'zhuyi'", LinearLayout.class);
    view2131232782 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly. Every view is routed to the
    // single onViewClicked, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mingyi, "field 'mingyi' and method 'onViewClicked'");
    target.mingyi = Utils.castView(view, R.id.mingyi, "field 'mingyi'", LinearLayout.class);
    view2131231654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guahao, "field 'guahao' and method 'onViewClicked'");
    target.guahao = Utils.castView(view, R.id.guahao, "field 'guahao'", LinearLayout.class);
    view2131231253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiating, "field 'jiating' and method 'onViewClicked'");
    target.jiating = Utils.castView(view, R.id.jiating, "field 'jiating'", LinearLayout.class);
    view2131231439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hushi, "field 'hushi' and method 'onViewClicked'");
    target.hushi = Utils.castView(view, R.id.hushi, "field 'hushi'", LinearLayout.class);
    view2131231304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.peizhen, "field 'peizhen' and method 'onViewClicked'");
    target.peizhen = Utils.castView(view, R.id.peizhen, "field 'peizhen'", LinearLayout.class);
    view2131231925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three text views are display-only and receive no listener.
    target.zsmeiysj = Utils.findRequiredViewAsType(source, R.id.zsmeiysj, "field 'zsmeiysj'", TextView.class);
    target.gxsjz = Utils.findRequiredViewAsType(source, R.id.gxsjz, "field 'gxsjz'", TextView.class);
    target.sjzjwc = Utils.findRequiredViewAsType(source, R.id.sjzjwc, "field 'sjzjwc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind, "field 'bind' and method 'onViewClicked'");
    target.bind = Utils.castView(view, R.id.bind, "field 'bind'", Button.class);
    view2131230834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is required and clickable but is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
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
    ZHZYActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not use these fields, since they are all null.
    target.zhuyi = null;
    target.mingyi = null;
    target.guahao = null;
    target.jiating = null;
    target.hushi = null;
    target.peizhen = null;
    target.zsmeiysj = null;
    target.gxsjz = null;
    target.sjzjwc = null;
    target.bind = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // listener's captured target.
    view2131232782.setOnClickListener(null);
    view2131232782 = null;
    view2131231654.setOnClickListener(null);
    view2131231654 = null;
    view2131231253.setOnClickListener(null);
    view2131231253 = null;
    view2131231439.setOnClickListener(null);
    view2131231439 = null;
    view2131231304.setOnClickListener(null);
    view2131231304 = null;
    view2131231925.setOnClickListener(null);
    view2131231925 = null;
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
  }
}
