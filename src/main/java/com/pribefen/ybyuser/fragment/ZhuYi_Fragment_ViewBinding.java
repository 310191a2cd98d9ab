/*
 * Connects ZhuYi_Fragment's annotated fields to the views of an inflated layout and sends clicks
 * on back and lm_layout to onViewClicked. The constructor looks up every id as a required view and
 * stores the two clickable views so unbind can detach their listeners. unbind nulls every bound
 * field and listener and may run only once per binding.
 */
package com.pribefen.ybyuser.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.CircleImageView;

public class ZhuYi_Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call be detected.
   */
  private ZhuYi_Fragment target;

  private View backClickedView;

  private View lmLayoutClickedView;

  @UiThread
  public ZhuYi_Fragment_ViewBinding(final ZhuYi_Fragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has the wrong type, and the
    // description string names the field in that error.
    target.linlayout = Utils.findRequiredViewAsType(source, R.id.linlayout, "field 'linlayout'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", TextView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
    target.docMsg = Utils.findRequiredViewAsType(source, R.id.doc_msg, "field 'docMsg'", TextView.class);
    target.megIcon = Utils.findRequiredViewAsType(source, R.id.meg_icon, "field 'megIcon'", ImageView.class);
    // The view is looked up first and cast separately because the same view object also receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    backClickedView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lm_layout, "field 'lmLayout' and method 'onViewClicked'");
    target.lmLayout = Utils.castView(view, R.id.lm_layout, "field 'lmLayout'", LinearLayout.class);
    lmLayoutClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.jiating = Utils.findRequiredViewAsType(source, R.id.jiating, "field 'jiating'", LinearLayout.class);
    target.duoren_title = Utils.findRequiredViewAsType(source, R.id.duoren_title, "field 'duoren_title'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.secondRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.shuaxin = Utils.findRequiredViewAsType(source, R.id.shuaxin, "field 'shuaxin'", TextView.class);
    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", TextView.class);
    target.linDuoren = Utils.findRequiredViewAsType(source, R.id.lin_duoren, "field 'linDuoren'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuYi_Fragment target = this.target;
    // Calling unbind twice throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linlayout = null;
    target.icon = null;
    target.msgTitle = null;
    target.hospital = null;
    target.docMsg = null;
    target.megIcon = null;
    target.back = null;
    target.lmLayout = null;
    target.jiating = null;
    target.duoren_title = null;
    target.recyclerView = null;
    target.nodata = null;
    target.shuaxin = null;
    target.enter = null;
    target.linDuoren = null;

    // Detaching the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    backClickedView.setOnClickListener(null);
    backClickedView = null;
    lmLayoutClickedView.setOnClickListener(null);
    lmLayoutClickedView = null;
  }
}
