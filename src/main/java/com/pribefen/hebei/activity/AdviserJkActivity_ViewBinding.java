/*
 * Connects an AdviserJkActivity to its layout. The constructor looks up each required view by id
 * under a source view, casts it to the declared widget type and stores it in the activity's field.
 * It also wires the three tappable panels to the activity's onViewClicked(View). unbind() undoes
 * this by nulling every field and detaching the listeners, so it may run only once per binding,
 * and only after the constructor.
 */
package com.pribefen.hebei.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class AdviserJkActivity_ViewBinding implements Unbinder {
  private AdviserJkActivity target;

  /**
   * These are kept apart from target.tijian and the other panel fields so that unbind() can still
   * detach the listeners after the activity's fields have been nulled.
   */
  private View view7f0806a8;

  private View view7f0800c4;

  private View view7f0802d2;

  @UiThread
  public AdviserJkActivity_ViewBinding(AdviserJkActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviserJkActivity_ViewBinding(final AdviserJkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tijian, "field 'tijian' and method 'onViewClicked'");
    target.tijian = Utils.castView(view, R.id.tijian, "field 'tijian'", RelativeLayout.class);
    view7f0806a8 = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks,
    // so a fast double press calls onViewClicked once. The clicked view is passed through so the
    // handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'onViewClicked'");
    target.call = Utils.castView(view, R.id.call, "field 'call'", RelativeLayout.class);
    view7f0800c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiedu, "field 'jiedu' and method 'onViewClicked'");
    target.jiedu = Utils.castView(view, R.id.jiedu, "field 'jiedu'", RelativeLayout.class);
    view7f0802d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", ImageView.class);
    // This id comes from a different R class than the others, so the view must exist under that
    // library's resource id.
    target.progress = Utils.findRequiredViewAsType(source, com.pribefen.lib.R.id.progress, "field 'progress'", ImageView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LinearLayout.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.tijianTxt = Utils.findRequiredViewAsType(source, R.id.tijian_txt, "field 'tijianTxt'", TextView.class);
    target.jieduTxt = Utils.findRequiredViewAsType(source, R.id.jiedu_txt, "field 'jieduTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviserJkActivity target = this.target;
    // A second unbind() throws here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tijian = null;
    target.call = null;
    target.jiedu = null;
    target.mRecyclerView = null;
    target.main = null;
    target.detail = null;
    target.progress = null;
    target.loadLayout = null;
    target.hint = null;
    target.tijianTxt = null;
    target.jieduTxt = null;

    view7f0806a8.setOnClickListener(null);
    view7f0806a8 = null;
    view7f0800c4.setOnClickListener(null);
    view7f0800c4 = null;
    view7f0802d2.setOnClickListener(null);
    view7f0802d2 = null;
  }
}
