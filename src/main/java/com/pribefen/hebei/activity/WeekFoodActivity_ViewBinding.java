/*
 * Binds WeekFoodActivity's back button, list and fifteen text views from a source view, which
 * defaults to the window's decor view. It also wires the back button's click to onViewClicked.
 * unbind nulls every bound field and removes the click listener. Any required view that is missing
 * or of the wrong type makes the lookup throw.
 */
package com.pribefen.hebei.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class WeekFoodActivity_ViewBinding implements Unbinder {
  private WeekFoodActivity target;

  /**
   * Keeps the back view so unbind can remove its listener after the field is cleared.
   */
  private View view2131230812;

  public WeekFoodActivity_ViewBinding(WeekFoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeekFoodActivity_ViewBinding(final WeekFoodActivity target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once and used for both the field and the click method, hence the
    // combined description.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FrameLayout.class);
    view2131230812 = view;
    // The debouncing listener filters rapid repeat clicks so finish() is not triggered several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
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
  public void unbind() {
    WeekFoodActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.recyclerView = null;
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

    // Removing the listener stops the view from keeping a reference to the unbound activity.
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
  }
}
