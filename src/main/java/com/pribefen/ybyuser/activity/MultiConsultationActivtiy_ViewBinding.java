/*
 * Connects MultiConsultationActivtiy's view fields to the views with matching ids under a source
 * view, and routes clicks on the back view to onViewClicked. unbind reverses every assignment and
 * drops the click listener, and it may run only once.
 */
package com.pribefen.ybyuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.PersonalView;

public class MultiConsultationActivtiy_ViewBinding implements Unbinder {
  private MultiConsultationActivtiy target;

  private View view2131231950;

  @UiThread
  public MultiConsultationActivtiy_ViewBinding(MultiConsultationActivtiy target) {
    // With no source given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiConsultationActivtiy_ViewBinding(final MultiConsultationActivtiy target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the view is absent or of
    // another type.
    target.renderLocalvideo = Utils.findRequiredViewAsType(source, R.id.render_localvideo, "field 'renderLocalvideo'", LinearLayout.class);
    target.renderRemote1 = Utils.findRequiredViewAsType(source, R.id.render_remote1, "field 'renderRemote1'", LinearLayout.class);
    target.renderRemote2 = Utils.findRequiredViewAsType(source, R.id.render_remote2, "field 'renderRemote2'", LinearLayout.class);
    target.renderRemote3 = Utils.findRequiredViewAsType(source, R.id.render_remote3, "field 'renderRemote3'", LinearLayout.class);
    target.renderRemote4 = Utils.findRequiredViewAsType(source, R.id.render_remote4, "field 'renderRemote4'", LinearLayout.class);
    target.renderRemote5 = Utils.findRequiredViewAsType(source, R.id.render_remote5, "field 'renderRemote5'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_gb_back, "field 'personalGbBack' and method 'onViewClicked'");
    target.personalGbBack = Utils.castView(view, R.id.personal_gb_back, "field 'personalGbBack'", PersonalView.class);
    // The clicked view is kept so that unbind can take its listener off.
    view2131231950 = view;
    // The debouncing listener drops further clicks until it re-enables itself on the next
    // main-loop pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiConsultationActivtiy target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.renderLocalvideo = null;
    target.renderRemote1 = null;
    target.renderRemote2 = null;
    target.renderRemote3 = null;
    target.renderRemote4 = null;
    target.renderRemote5 = null;
    target.name = null;
    target.personalGbBack = null;

    // The listener is detached before the reference is dropped, so the view no longer calls into
    // the activity.
    view2131231950.setOnClickListener(null);
    view2131231950 = null;
  }
}
