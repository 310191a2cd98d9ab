/*
 * Connects a HomeSelectPopup to views under a source view. It finds the two required buttons,
 * stores them in the target's fields, and gives each a debouncing click listener that forwards to
 * onViewClicked. unbind reverses this once, nulling the fields and removing the listeners; a
 * second call throws IllegalStateException.
 */
package com.pribefen.ybyuser.popup;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class HomeSelectPopup_ViewBinding implements Unbinder {
  private HomeSelectPopup target;

  private View duorenMetingView;

  private View weixinbindView;

  public HomeSelectPopup_ViewBinding(HomeSelectPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing, and castView
    // checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.duorenMeting, "field 'duorenMeting' and method 'onViewClicked'");
    target.duorenMeting = Utils.castView(view, R.id.duorenMeting, "field 'duorenMeting'", Button.class);
    // Kept so unbind can remove this listener.
    duorenMetingView = view;
    // Rapid repeat clicks are filtered before doClick forwards to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixinbind, "field 'weixinbind' and method 'onViewClicked'");
    target.weixinbind = Utils.castView(view, R.id.weixinbind, "field 'weixinbind'", Button.class);
    weixinbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HomeSelectPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails the check above.
    this.target = null;

    target.duorenMeting = null;
    target.weixinbind = null;

    duorenMetingView.setOnClickListener(null);
    duorenMetingView = null;
    weixinbindView.setOnClickListener(null);
    weixinbindView = null;
  }
}
