/*
 * Generated ButterKnife binder for TVCallActivity. The constructor finds the three text views and
 * the back, danren, duoren and bind views, and assigns them to the activity's fields. It attaches
 * a debouncing click listener to each of the four clickable views, and each listener forwards the
 * clicked view to onViewClicked, which switches on its id. unbind clears the fields and listeners
 * and can run only once.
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

public class TVCallActivity_ViewBinding implements Unbinder {
  private TVCallActivity target;

  private View backClickView;

  private View danrenClickView;

  private View duorenClickView;

  private View bindClickView;

  /**
   * Binds against the decor view, so ids are resolved anywhere in the activity's window.
   */
  public TVCallActivity_ViewBinding(TVCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TVCallActivity_ViewBinding(final TVCallActivity target, View source) {
    this.target = target;

    View view;
    target.gxsjz = Utils.findRequiredViewAsType(source, R.id.gxsjz, "field 'gxsjz'", TextView.class);
    target.sjzjwc = Utils.findRequiredViewAsType(source, R.id.sjzjwc, "field 'sjzjwc'", TextView.class);
    target.zsmeiysj = Utils.findRequiredViewAsType(source, R.id.zsmeiysj, "field 'zsmeiysj'", TextView.class);
    // Each clickable view is fetched once, cast for the field and kept in its own ClickView field,
    // so unbind can detach the listener even after the activity field is nulled.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    backClickView = view;
    // The debouncing listener drops clicks that come in too quickly after one another, so a double
    // press does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.danren, "field 'danren' and method 'onViewClicked'");
    target.danren = Utils.castView(view, R.id.danren, "field 'danren'", LinearLayout.class);
    danrenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.duoren, "field 'duoren' and method 'onViewClicked'");
    target.duoren = Utils.castView(view, R.id.duoren, "field 'duoren'", LinearLayout.class);
    duorenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind, "field 'bind' and method 'onViewClicked'");
    target.bind = Utils.castView(view, R.id.bind, "field 'bind'", Button.class);
    bindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The target is read and cleared first, so a second unbind throws IllegalStateException instead
   * of touching the cleared fields.
   */
  @Override
  public void unbind() {
    TVCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gxsjz = null;
    target.sjzjwc = null;
    target.zsmeiysj = null;
    target.back = null;
    target.danren = null;
    target.duoren = null;
    target.bind = null;

    // Removing the listeners drops their references to the activity, and each stored view is then
    // released.
    backClickView.setOnClickListener(null);
    backClickView = null;
    danrenClickView.setOnClickListener(null);
    danrenClickView = null;
    duorenClickView.setOnClickListener(null);
    duorenClickView = null;
    bindClickView.setOnClickListener(null);
    bindClickView = null;
  }
}
