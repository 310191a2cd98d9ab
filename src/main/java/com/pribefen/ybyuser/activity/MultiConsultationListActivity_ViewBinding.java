/*
 * Binds MultiConsultationListActivity's views by id and later undoes that binding. The constructor
 * looks up each required view in source, which by default is the window's decor view, and assigns
 * it to the activity's field. It also routes debounced clicks on the back view to onViewClicked,
 * and unbind clears those fields and the listener.
 */
package com.pribefen.ybyuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.myview.PersonalView;

public class MultiConsultationListActivity_ViewBinding implements Unbinder {
  private MultiConsultationListActivity target;

  /**
   * Kept so unbind can remove the click listener from the back view.
   */
  private View personalGbBackView;

  @UiThread
  public MultiConsultationListActivity_ViewBinding(MultiConsultationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiConsultationListActivity_ViewBinding(final MultiConsultationListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.personal_gb_back, "field 'personalGbBack' and method 'onViewClicked'");
    target.personalGbBack = Utils.castView(view, R.id.personal_gb_back, "field 'personalGbBack'", PersonalView.class);
    personalGbBackView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap on the back view calls
    // finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mMyLoadingImage = Utils.findRequiredViewAsType(source, R.id.mMyLoadingImage, "field 'mMyLoadingImage'", MyLoadingImage.class);
    target.hinttext = Utils.findRequiredViewAsType(source, R.id.hinttext, "field 'hinttext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiConsultationListActivity target = this.target;
    // A second unbind call fails here, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalGbBack = null;
    target.mMyLoadingImage = null;
    target.hinttext = null;

    personalGbBackView.setOnClickListener(null);
    personalGbBackView = null;
  }
}
