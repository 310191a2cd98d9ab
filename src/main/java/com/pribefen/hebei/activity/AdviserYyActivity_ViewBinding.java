/*
 * Connects an AdviserYyActivity to its layout. Each view the activity uses is found by id under a
 * source view, cast to its declared type and stored in the matching field. The tijian, call and
 * jiedu panels get click listeners that forward the clicked view to onViewClicked(View), which
 * switches on its id. unbind() clears all fields, then detaches the three listeners through the
 * references kept here, and may be called only once.
 */
package com.pribefen.hebei.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class AdviserYyActivity_ViewBinding implements Unbinder {
  private AdviserYyActivity target;

  /**
   * The binding keeps its own references to the three clickable views so their listeners can be
   * removed in unbind() after the activity's fields are nulled.
   */
  private View view7f0806a8;

  private View view7f0800c4;

  private View view7f0802d2;

  @UiThread
  public AdviserYyActivity_ViewBinding(AdviserYyActivity target) {
    // The decor view of the activity's window is the source, so the content view must be set
    // before this constructor runs; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviserYyActivity_ViewBinding(final AdviserYyActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class, and the string is the field description used in that error. A layout lacking any of
    // these ids therefore fails at bind time, not later through a null field.
    target.foods_layout = Utils.findRequiredViewAsType(source, R.id.foods_layout, "field 'foods_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tijian, "field 'tijian' and method 'onViewClicked'");
    target.tijian = Utils.castView(view, R.id.tijian, "field 'tijian'", RelativeLayout.class);
    view7f0806a8 = view;
    // Clicks are debounced: one that arrives before the main thread re-enables clicks is dropped.
    // A quick double press on a panel therefore does not open two dialogs or log two taps.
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
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tijianTxt = Utils.findRequiredViewAsType(source, R.id.tijian_txt, "field 'tijianTxt'", TextView.class);
    target.jieduTxt = Utils.findRequiredViewAsType(source, R.id.jiedu_txt, "field 'jieduTxt'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    // These are seven week/date label pairs, which the activity fills from day-list entries 1 to
    // 7.
    target.oneWeek = Utils.findRequiredViewAsType(source, R.id.one_week, "field 'oneWeek'", TextView.class);
    target.oneDate = Utils.findRequiredViewAsType(source, R.id.one_date, "field 'oneDate'", TextView.class);
    target.twoWeek = Utils.findRequiredViewAsType(source, R.id.two_week, "field 'twoWeek'", TextView.class);
    target.twoDate = Utils.findRequiredViewAsType(source, R.id.two_date, "field 'twoDate'", TextView.class);
    target.threeWeek = Utils.findRequiredViewAsType(source, R.id.three_week, "field 'threeWeek'", TextView.class);
    target.threeDate = Utils.findRequiredViewAsType(source, R.id.three_date, "field 'threeDate'", TextView.class);
    target.fourWeek = Utils.findRequiredViewAsType(source, R.id.four_week, "field 'fourWeek'", TextView.class);
    target.fourDate = Utils.findRequiredViewAsType(source, R.id.four_date, "field 'fourDate'", TextView.class);
    target.fiveWeek = Utils.findRequiredViewAsType(source, R.id.five_week, "field 'fiveWeek'", TextView.class);
    target.fiveDate = Utils.findRequiredViewAsType(source, R.id.five_date, "field 'fiveDate'", TextView.class);
    target.sixWeek = Utils.findRequiredViewAsType(source, R.id.six_week, "field 'sixWeek'", TextView.class);
    target.sixDate = Utils.findRequiredViewAsType(source, R.id.six_date, "field 'sixDate'", TextView.class);
    target.sevenWeek = Utils.findRequiredViewAsType(source, R.id.seven_week, "field 'sevenWeek'", TextView.class);
    target.sevenDate = Utils.findRequiredViewAsType(source, R.id.seven_date, "field 'sevenDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviserYyActivity target = this.target;
    // Clearing target first makes any second call fail here instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foods_layout = null;
    target.tijian = null;
    target.call = null;
    target.jiedu = null;
    target.main = null;
    target.detail = null;
    target.recyclerView = null;
    target.tijianTxt = null;
    target.jieduTxt = null;
    target.reason = null;
    target.oneWeek = null;
    target.oneDate = null;
    target.twoWeek = null;
    target.twoDate = null;
    target.threeWeek = null;
    target.threeDate = null;
    target.fourWeek = null;
    target.fourDate = null;
    target.fiveWeek = null;
    target.fiveDate = null;
    target.sixWeek = null;
    target.sixDate = null;
    target.sevenWeek = null;
    target.sevenDate = null;

    // Detaching the listeners drops their hold on the activity through the captured target.
    view7f0806a8.setOnClickListener(null);
    view7f0806a8 = null;
    view7f0800c4.setOnClickListener(null);
    view7f0800c4 = null;
    view7f0802d2.setOnClickListener(null);
    view7f0802d2 = null;
  }
}
