/*
 * Binds AdviserBxActivity's views with ButterKnife. The constructor finds each required view by id
 * in the source view, assigns it to the activity's field, and gives tijian, call and jiedu
 * debouncing click listeners that call onViewClicked. unbind reverses this once.
 */
package com.pribefen.hebei.activity;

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

public class AdviserBxActivity_ViewBinding implements Unbinder {
  private AdviserBxActivity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View view7f0900hg;

  private View view7f0900e2;

  private View view7f0900cb;

  public AdviserBxActivity_ViewBinding(AdviserBxActivity target) {
    // Uses the window's decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AdviserBxActivity_ViewBinding(final AdviserBxActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, so a layout without it
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.tijian, "field 'tijian' and method 'onViewClicked'");
    target.tijian = Utils.castView(view, R.id.tijian, "field 'tijian'", RelativeLayout.class);
    view7f0900hg = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'onViewClicked'");
    target.call = Utils.castView(view, R.id.call, "field 'call'", RelativeLayout.class);
    view7f0900e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiedu, "field 'jiedu' and method 'onViewClicked'");
    target.jiedu = Utils.castView(view, R.id.jiedu, "field 'jiedu'", RelativeLayout.class);
    view7f0900cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", ImageView.class);
    // This id comes from the com.pribefen.lib R class, not the app's.
    target.progress = Utils.findRequiredViewAsType(source, com.pribefen.lib.R.id.progress, "field 'progress'", ImageView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LinearLayout.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.tijianTxt = Utils.findRequiredViewAsType(source, R.id.tijian_txt, "field 'tijianTxt'", TextView.class);
    target.jieduTxt = Utils.findRequiredViewAsType(source, R.id.jiedu_txt, "field 'jieduTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    AdviserBxActivity target = this.target;
    // A second unbind throws instead of silently repeating.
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

    // Removing the listeners stops them from holding the activity through target.
    view7f0900hg.setOnClickListener(null);
    view7f0900hg = null;
    view7f0900e2.setOnClickListener(null);
    view7f0900e2 = null;
    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
  }
}
