/*
 * Binds WarnPopup's message view and its one button from the view WarnPopup inflated when
 * ButterKnife.bind runs, and routes button clicks to onCloseWindowsClicked.
 */
package com.pribefen.ybyuser.popup.base;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class WarnPopup_ViewBinding implements Unbinder {
  private WarnPopup target;

  private View closeWindowsView;

  public WarnPopup_ViewBinding(final WarnPopup target, View source) {
    this.target = target;

    View view;
    target.txtview = Utils.findRequiredViewAsType(source, R.id.txtview, "field 'txtview'", TextView.class);
    // A missing or wrongly typed view makes findRequiredView or castView throw, naming the field
    // in the message.
    view = Utils.findRequiredView(source, R.id.close_windows, "field 'closeWindows' and method 'onCloseWindowsClicked'");
    target.closeWindows = Utils.castView(view, R.id.close_windows, "field 'closeWindows'", Button.class);
    closeWindowsView = view;
    // Debouncing ignores a rapid second click, which would otherwise dismiss again and report true
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseWindowsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WarnPopup target = this.target;
    // Only the first unbind clears the fields and listener; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtview = null;
    target.closeWindows = null;

    closeWindowsView.setOnClickListener(null);
    closeWindowsView = null;
  }
}
