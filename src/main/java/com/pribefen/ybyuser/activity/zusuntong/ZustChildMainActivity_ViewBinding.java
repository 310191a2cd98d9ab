/*
 * Looks up views in the activity's layout by resource id, stores them in the activity's fields,
 * and attaches debouncing click listeners that forward taps on the back button, the three tab
 * containers and the binding button to the activity's handlers. The constructor must run after the
 * content view is set, because each required lookup throws if its id is missing or the view has an
 * unexpected type. unbind reverses this by clearing the activity fields and detaching the five
 * listeners. It works once; a second call throws IllegalStateException.
 */
package com.pribefen.ybyuser.activity.zusuntong;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class ZustChildMainActivity_ViewBinding implements Unbinder {
  private ZustChildMainActivity target;

  /**
   * These keep the clickable views so unbind can still reach them to remove their listeners after
   * the activity's own fields have been nulled.
   */
  private View backView;
  private View linCallTabView;
  private View linAddTabView;
  private View linMsgTabView;
  private View bindingTVView;

  /**
   * Uses the window's decor view as the lookup root, so any id anywhere in the activity's window
   * can be found.
   */
  public ZustChildMainActivity_ViewBinding(ZustChildMainActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public ZustChildMainActivity_ViewBinding(final ZustChildMainActivity target, View source) {
    this.target = target;

    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.linHint = Utils.findRequiredViewAsType(source, R.id.lin_hint, "field 'linHint'", LinearLayout.class);
    target.msg_hint = Utils.findRequiredViewAsType(source, R.id.msg_hint, "field 'msg_hint'", TextView.class);
    target.linCall = Utils.findRequiredViewAsType(source, R.id.lin_call, "field 'linCall'", LinearLayout.class);
    target.linAdd = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'linAdd'", LinearLayout.class);
    target.linMsg = Utils.findRequiredViewAsType(source, R.id.lin_msg, "field 'linMsg'", LinearLayout.class);
    View view;
    // The view is fetched as a plain View first so the same instance can be cast into the field
    // and also kept for detaching its listener later.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The back button and the three tabs share one handler that receives the clicked view, so
        // that handler must tell them apart by the view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_call_tab, "field 'linCallTab' and method 'onViewClicked'");
    target.linCallTab = Utils.castView(view, R.id.lin_call_tab, "field 'linCallTab'", LinearLayout.class);
    linCallTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_add_tab, "field 'linAddTab' and method 'onViewClicked'");
    target.linAddTab = Utils.castView(view, R.id.lin_add_tab, "field 'linAddTab'", LinearLayout.class);
    linAddTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_msg_tab, "field 'linMsgTab' and method 'onViewClicked'");
    // Unlike the other two tabs, the message tab is cast to RelativeLayout, so changing its layout
    // type means changing this cast and the field type together.
    target.linMsgTab = Utils.castView(view, R.id.lin_msg_tab, "field 'linMsgTab'", RelativeLayout.class);
    linMsgTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.erweima = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'erweima'", ImageView.class);
    target.lm_lv = Utils.findRequiredViewAsType(source, R.id.lm_lv, "field 'lm_lv'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.binding_TV, "field 'bindingTV' and method 'onViewClicked'");
    target.bindingTV = Utils.castView(view, R.id.binding_TV, "field 'bindingTV'", Button.class);
    bindingTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The binding button calls the no-argument onViewClicked overload, so its handling is
        // separate from the back and tab handler.
        target.onViewClicked();
      }
    });
    target.secondRecyclerView = Utils.findRequiredViewAsType(source, R.id.secondRecyclerView, "field 'secondRecyclerView'", RecyclerView.class);

    target.callImage = Utils.findRequiredViewAsType(source, R.id.call_image, "field 'callImage'", ImageView.class);
    target.callText = Utils.findRequiredViewAsType(source, R.id.call_text, "field 'callText'", TextView.class);
    target.addImage = Utils.findRequiredViewAsType(source, R.id.add_image, "field 'addImage'", ImageView.class);
    target.addText = Utils.findRequiredViewAsType(source, R.id.add_text, "field 'addText'", TextView.class);
    target.msgImage = Utils.findRequiredViewAsType(source, R.id.msg_image, "field 'msgImage'", ImageView.class);
    target.msgText = Utils.findRequiredViewAsType(source, R.id.msg_text, "field 'msgText'", TextView.class);
  }

  @Override
  public void unbind() {
    ZustChildMainActivity target = this.target;
    // The target reference is nulled just below, so a repeated unbind reaches this guard and fails
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textHint = null;
    target.linHint = null;
    target.msg_hint = null;
    target.linCall = null;
    target.linAdd = null;
    target.linMsg = null;
    target.back = null;
    target.linCallTab = null;
    target.linAddTab = null;
    target.linMsgTab = null;
    target.erweima = null;
    target.lm_lv = null;
    target.bindingTV = null;
    target.secondRecyclerView = null;
    target.callImage = null;
    target.callText = null;
    target.addImage = null;
    target.addText = null;
    target.msgImage = null;
    target.msgText = null;

    // Removing the listeners matters because each anonymous listener captures the activity, and a
    // view that outlives the binding would otherwise keep it reachable.
    backView.setOnClickListener(null);
    backView = null;
    linCallTabView.setOnClickListener(null);
    linCallTabView = null;
    linAddTabView.setOnClickListener(null);
    linAddTabView = null;
    linMsgTabView.setOnClickListener(null);
    linMsgTabView = null;
    bindingTVView.setOnClickListener(null);
    bindingTVView = null;
  }
}
