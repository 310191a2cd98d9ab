/*
 * Finds the steward screen's views in a view tree and stores call_one, bind and back on the
 * activity. It routes clicks from all nine views to onViewClicked, passing the clicked view. Six
 * of those views, call_two to call_six and call_server, get only a listener and no field. Each
 * view with a listener is kept in its own field so that unbind can detach it. unbind clears the
 * three activity fields and all nine listeners, and throws if called a second time.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class GuanJiaActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used to detect a repeated call.
   */
  private GuanJiaActivity target;

  /**
   * Holds the call_one view for unbind. The fields below play the same role, in order, for bind,
   * back, call_two to call_six, and call_server.
   */
  private View view2131230935;

  private View view2131230834;

  private View view2131230812;

  private View view2131230941;

  private View view2131230940;

  private View view2131230923;

  private View view2131230922;

  private View view2131230938;

  private View view2131230937;

  public GuanJiaActivity_ViewBinding(GuanJiaActivity target) {
    // Searching from the decor view covers the whole window, so the content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public GuanJiaActivity_ViewBinding(final GuanJiaActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException with the quoted description, and castView throws
    // if the view is not of the stated class. Layout changes therefore fail at bind time.
    view = Utils.findRequiredView(source, R.id.call_one, "field 'call_one' and method 'onViewClicked'");
    target.call_one = Utils.castView(view, R.id.call_one, "field 'call_one'", LinearLayout.class);
    view2131230935 = view;
    // Passing the clicked view lets one method serve all nine views by switching on its id. The
    // debouncing base class ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind, "field 'bind' and method 'onViewClicked'");
    target.bind = Utils.castView(view, R.id.bind, "field 'bind'", Button.class);
    view2131230834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    view2131230812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These ids have no field on the activity, so only the view's existence is checked, not its
    // class.
    view = Utils.findRequiredView(source, R.id.call_two, "method 'onViewClicked'");
    view2131230941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_three, "method 'onViewClicked'");
    view2131230940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_four, "method 'onViewClicked'");
    view2131230923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_five, "method 'onViewClicked'");
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_six, "method 'onViewClicked'");
    view2131230938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_server, "method 'onViewClicked'");
    view2131230937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Taking the target into a local before nulling the field lets this call finish clearing,
    // while a second call sees null and throws.
    GuanJiaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.call_one = null;
    target.bind = null;
    target.back = null;

    // Removing each listener breaks the link from the views to the activity that the anonymous
    // listeners hold.
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
    view2131230940.setOnClickListener(null);
    view2131230940 = null;
    view2131230923.setOnClickListener(null);
    view2131230923 = null;
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
    view2131230938.setOnClickListener(null);
    view2131230938 = null;
    view2131230937.setOnClickListener(null);
    view2131230937 = null;
  }
}
