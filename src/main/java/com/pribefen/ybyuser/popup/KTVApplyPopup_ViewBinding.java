/*
 * Connects KTVApplyPopup to its inflated layout. The constructor runs on the UI thread, finds the
 * four required views by id, stores them in the popup's fields and sends clicks on agree and
 * reject to onAgreeClicked and onRejectClicked. unbind undoes this by clearing the fields and the
 * listeners.
 */
package com.pribefen.ybyuser.popup;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class KTVApplyPopup_ViewBinding implements Unbinder {
  private KTVApplyPopup target;

  private View view7f080043;

  private View view7f08054a;

  @UiThread
  public KTVApplyPopup_ViewBinding(final KTVApplyPopup target, View source) {
    this.target = target;

    View view;
    target.roomIco = Utils.findRequiredViewAsType(source, R.id.room_ico, "field 'roomIco'", ImageView.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
    // findRequiredView throws if the id is absent from the layout; the text names the field and
    // the method for that error. The view is also kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onAgreeClicked'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", Button.class);
    view7f080043 = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables, so a
    // double tap triggers only one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reject, "field 'reject' and method 'onRejectClicked'");
    target.reject = Utils.castView(view, R.id.reject, "field 'reject'", Button.class);
    view7f08054a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRejectClicked();
      }
    });
  }

  @Override
  public void unbind() {
    KTVApplyPopup target = this.target;
    // A second unbind throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomIco = null;
    target.roomName = null;
    target.agree = null;
    target.reject = null;

    view7f080043.setOnClickListener(null);
    view7f080043 = null;
    view7f08054a.setOnClickListener(null);
    view7f08054a = null;
  }
}
