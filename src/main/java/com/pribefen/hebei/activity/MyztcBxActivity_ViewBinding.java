/*
 * Binds MyztcBxActivity's view fields by resource id and routes clicks on the tijian, call and
 * jiedu views to its onViewClicked. The fields are usable only after a constructor has run, and
 * unbind clears them and removes the three click listeners.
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

public class MyztcBxActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MyztcBxActivity target;

  /**
   * Kept only so that unbind can detach the click listeners from these views.
   */
  private View tijianView;
  private View callView;
  private View jieduView;

  public MyztcBxActivity_ViewBinding(MyztcBxActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyztcBxActivity_ViewBinding(final MyztcBxActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.tijian, "field 'tijian' and method 'onViewClicked'");
    target.tijian = Utils.castView(view, R.id.tijian, "field 'tijian'", RelativeLayout.class);
    tijianView = view;
    // The debouncing listener ignores a click that arrives before its posted re-enable has run,
    // which keeps double taps from calling onViewClicked twice.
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
    // Finds and casts in one call, and throws if the view is missing or has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    // This id comes from the com.pribefen.lib resources rather than the app's own R.
    target.progress = Utils.findRequiredViewAsType(source, com.pribefen.lib.R.id.progress, "field 'progress'", ImageView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LinearLayout.class);
    target.tijianTxt = Utils.findRequiredViewAsType(source, R.id.tijian_txt, "field 'tijianTxt'", TextView.class);
    target.jieduTxt = Utils.findRequiredViewAsType(source, R.id.jiedu_txt, "field 'jieduTxt'", TextView.class);
    target.mRecyclerViewRecord = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_record, "field 'mRecyclerViewRecord'", RecyclerView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.textHint, "field 'textHint'", TextView.class);
    target.parent1 = Utils.findRequiredViewAsType(source, R.id.parent_1, "field 'parent1'", RelativeLayout.class);
    target.parent2 = Utils.findRequiredViewAsType(source, R.id.parent_2, "field 'parent2'", RelativeLayout.class);
    target.textHint1 = Utils.findRequiredViewAsType(source, R.id.textHint1, "field 'textHint1'", TextView.class);
  }

  @Override
  public void unbind() {
    MyztcBxActivity target = this.target;
    // A second call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tijian = null;
    target.call = null;
    target.jiedu = null;
    target.mRecyclerView = null;
    target.main = null;
    target.progress = null;
    target.loadLayout = null;
    target.tijianTxt = null;
    target.jieduTxt = null;
    target.mRecyclerViewRecord = null;
    target.textHint = null;
    target.parent1 = null;
    target.parent2 = null;
    target.textHint1 = null;

    // Removing the listeners stops these views from calling back into an activity whose fields are
    // now null.
    tijianView.setOnClickListener(null);
    tijianView = null;
    callView.setOnClickListener(null);
    callView = null;
    jieduView.setOnClickListener(null);
    jieduView = null;
  }
}
