/*
 * Binds views from Zust_MainActivity's layout into the activity's fields and sends clicks on four
 * of them to its onViewClicked, then undoes both in unbind. The two-argument constructor looks up
 * every view by id under the given root view. A missing view or a view of the wrong type fails at
 * once with an exception that uses the description string passed with it. Call unbind once, after
 * which the activity's bound fields are null again.
 */
package com.pribefen.ybyuser.activity.zusuntong;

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

public class Zust_MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private Zust_MainActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the
   * activity's own fields are nulled.
   */
  private View view2131230812;

  private View view2131231540;

  private View view2131231538;

  private View view2131231548;

  public Zust_MainActivity_ViewBinding(Zust_MainActivity target) {
    // The search root is the window's decor view, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public Zust_MainActivity_ViewBinding(final Zust_MainActivity target, View source) {
    this.target = target;

    View view;
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.linHint = Utils.findRequiredViewAsType(source, R.id.lin_hint, "field 'linHint'", LinearLayout.class);
    target.msg_hint = Utils.findRequiredViewAsType(source, R.id.msg_hint, "field 'msg_hint'", TextView.class);
    target.linCall = Utils.findRequiredViewAsType(source, R.id.lin_call, "field 'linCall'", LinearLayout.class);
    target.linAdd = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'linAdd'", LinearLayout.class);
    target.linMsg = Utils.findRequiredViewAsType(source, R.id.lin_msg, "field 'linMsg'", LinearLayout.class);
    // A clickable view is fetched as a plain View first, so the same reference can be cast into
    // the field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    view2131230812 = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four views share this one handler, so onViewClicked has to tell them apart by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_call_tab, "field 'linCallTab' and method 'onViewClicked'");
    target.linCallTab = Utils.castView(view, R.id.lin_call_tab, "field 'linCallTab'", LinearLayout.class);
    view2131231540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_add_tab, "field 'linAddTab' and method 'onViewClicked'");
    target.linAddTab = Utils.castView(view, R.id.lin_add_tab, "field 'linAddTab'", LinearLayout.class);
    view2131231538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_msg_tab, "field 'linMsgTab' and method 'onViewClicked'");
    target.linMsgTab = Utils.castView(view, R.id.lin_msg_tab, "field 'linMsgTab'", RelativeLayout.class);
    view2131231548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.erweima = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'erweima'", ImageView.class);
    target.lm_lv = Utils.findRequiredViewAsType(source, R.id.lm_lv, "field 'lm_lv'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Zust_MainActivity target = this.target;
    // A second unbind throws rather than passing silently.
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

    // Detaching the listeners stops the views from holding the anonymous listeners, each of which
    // captures the activity.
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
    view2131231540.setOnClickListener(null);
    view2131231540 = null;
    view2131231538.setOnClickListener(null);
    view2131231538 = null;
    view2131231548.setOnClickListener(null);
    view2131231548 = null;
  }
}
