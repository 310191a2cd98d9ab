/*
 * Connects TestServiceActivity's annotated fields to views in its layout and routes clicks on the
 * three buttons to its onViewClicked. The constructor looks up each id under the source view and
 * casts it to the field's type. unbind later nulls those fields and removes the click listeners,
 * using the views it kept for that purpose.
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

public class TestServiceActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; a second unbind call finds null and throws.
   */
  private TestServiceActivity target;

  /**
   * Kept only so that unbind can clear their click listeners after the target's fields are nulled.
   */
  private View tijianView;
  private View callView;
  private View jieduView;

  public TestServiceActivity_ViewBinding(TestServiceActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TestServiceActivity_ViewBinding(final TestServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and the string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tijian, "field 'tijian' and method 'onViewClicked'");
    target.tijian = Utils.castView(view, R.id.tijian, "field 'tijian'", RelativeLayout.class);
    tijianView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'onViewClicked'");
    target.call = Utils.castView(view, R.id.call, "field 'call'", RelativeLayout.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiedu, "field 'jiedu' and method 'onViewClicked'");
    target.jiedu = Utils.castView(view, R.id.jiedu, "field 'jiedu'", RelativeLayout.class);
    jieduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only need to be found and type-checked, because they have no click handlers.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ImageView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LinearLayout.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.tijianTxt = Utils.findRequiredViewAsType(source, R.id.tijian_txt, "field 'tijianTxt'", TextView.class);
    target.jieduTxt = Utils.findRequiredViewAsType(source, R.id.jiedu_txt, "field 'jieduTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    TestServiceActivity target = this.target;
    // Guards against a second unbind.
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

    // Listeners are removed through the stored views, because the target's fields are already null
    // at this point.
    tijianView.setOnClickListener(null);
    tijianView = null;
    callView.setOnClickListener(null);
    callView = null;
    jieduView.setOnClickListener(null);
    jieduView = null;
  }
}
