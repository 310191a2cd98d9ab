/*
 * Looks up the picture viewer's pager, page-count text and three clickable custom views in a view
 * tree and stores them in the activity's fields. Clicks on all three views go through debouncing
 * listeners to the activity's single onViewClicked handler. The one-argument constructor searches
 * the window's decor view, so the layout must already be set when it runs. unbind undoes the work:
 * it nulls the activity's fields, detaches each click listener, and throws if it is called a
 * second time.
 */
package com.pribefen.ybyuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.PersonalView;

public class PictureViewerActivity_ViewBinding implements Unbinder {
  private PictureViewerActivity target;

  /**
   * Each view that gets a click listener is also kept in its own field, so unbind can still reach
   * it to detach the listener after the target's fields have been nulled.
   */
  private View view2131231950;

  private View view2131231479;

  private View view2131231681;

  @UiThread
  public PictureViewerActivity_ViewBinding(PictureViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureViewerActivity_ViewBinding(final PictureViewerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not under source or the view is not a ViewPager;
    // the quoted text names the field in that error.
    target.imagViewPager = Utils.findRequiredViewAsType(source, R.id.imagViewPager, "field 'imagViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.personal_gb_back, "field 'personalGbBack' and method 'onViewClicked'");
    target.personalGbBack = Utils.castView(view, R.id.personal_gb_back, "field 'personalGbBack'", PersonalView.class);
    view2131231950 = view;
    // The debouncing listener drops a click that arrives before the main thread has run the
    // re-enable step posted by the previous click, so a fast double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pagers = Utils.findRequiredViewAsType(source, R.id.pagers, "field 'pagers'", TextView.class);
    view = Utils.findRequiredView(source, R.id.last_page, "field 'lastPage' and method 'onViewClicked'");
    target.lastPage = Utils.castView(view, R.id.last_page, "field 'lastPage'", PersonalView.class);
    view2131231479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.net_page, "field 'netPage' and method 'onViewClicked'");
    target.netPage = Utils.castView(view, R.id.net_page, "field 'netPage'", PersonalView.class);
    view2131231681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureViewerActivity target = this.target;
    // A second unbind fails here with a clear message, before it can touch the click-view fields
    // that the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagViewPager = null;
    target.personalGbBack = null;
    target.pagers = null;
    target.lastPage = null;
    target.netPage = null;

    view2131231950.setOnClickListener(null);
    view2131231950 = null;
    view2131231479.setOnClickListener(null);
    view2131231479 = null;
    view2131231681.setOnClickListener(null);
    view2131231681 = null;
  }
}
