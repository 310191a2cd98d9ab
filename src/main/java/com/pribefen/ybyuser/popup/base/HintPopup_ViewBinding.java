/*
 * Connects a HintPopup to its inflated layout. It is built when HintPopup calls ButterKnife.bind,
 * copies the text view and both buttons into the popup's fields by id, and attaches click
 * listeners that call onCloseWindowsClicked and onDonttipClicked. unbind later reverses every
 * assignment.
 */
package com.pribefen.ybyuser.popup.base;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class HintPopup_ViewBinding implements Unbinder {
  private HintPopup target;

  private View closeWindowsView;

  private View donttipView;

  public HintPopup_ViewBinding(final HintPopup target, View source) {
    this.target = target;

    View view;
    target.txtview = Utils.findRequiredViewAsType(source, R.id.txtview, "field 'txtview'", TextView.class);
    // findRequiredView throws when the id is missing from the layout, and the quoted description
    // names the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.close_windows, "field 'closeWindows' and method 'onCloseWindowsClicked'");
    target.closeWindows = Utils.castView(view, R.id.close_windows, "field 'closeWindows'", Button.class);
    closeWindowsView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseWindowsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.donttip, "field 'donttip' and method 'onDonttipClicked'");
    target.donttip = Utils.castView(view, R.id.donttip, "field 'donttip'", Button.class);
    donttipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDonttipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HintPopup target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtview = null;
    target.closeWindows = null;
    target.donttip = null;

    closeWindowsView.setOnClickListener(null);
    closeWindowsView = null;
    donttipView.setOnClickListener(null);
    donttipView = null;
  }
}
