/*
 * Binds lmLayout and routes its clicks to onViewClicked through a DebouncingOnClickListener, which
 * drops repeated clicks that come too close together. unbind nulls the field and removes the
 * listener, and throws on a second call.
 */
package com.pribefen.ybyuser.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class GuaHao_Fragment_ViewBinding implements Unbinder {
  private GuaHao_Fragment target;

  private View lmLayoutView;

  @UiThread
  public GuaHao_Fragment_ViewBinding(final GuaHao_Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lm_layout, "field 'lmLayout' and method 'onViewClicked'");
    target.lmLayout = Utils.castView(view, R.id.lm_layout, "field 'lmLayout'", LinearLayout.class);
    // Kept so that unbind can detach the click listener from the same view.
    lmLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GuaHao_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lmLayout = null;

    // Removing the listener stops later clicks from reaching a fragment whose bindings are
    // cleared.
    lmLayoutView.setOnClickListener(null);
    lmLayoutView = null;
  }
}
