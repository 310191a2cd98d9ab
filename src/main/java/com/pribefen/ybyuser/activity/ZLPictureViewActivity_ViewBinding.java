/*
 * Binds ZLPictureViewActivity's pager, caption text and three PersonalView controls from a root
 * view. Clicks on the close, previous and next controls are routed to onViewClicked. The three
 * clickable views are kept privately so unbind can detach their listeners. unbind also clears the
 * activity's fields and throws if it is called a second time.
 */
package com.pribefen.ybyuser.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.PersonalView;

public class ZLPictureViewActivity_ViewBinding implements Unbinder {
  private ZLPictureViewActivity target;

  private View view2131231950;

  private View view2131231479;

  private View view2131231681;

  public ZLPictureViewActivity_ViewBinding(ZLPictureViewActivity target) {
    // The decor view is the search root, so the ids can be anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ZLPictureViewActivity_ViewBinding(final ZLPictureViewActivity target, View source) {
    this.target = target;

    View view;
    // The pager and caption are required but get no listener. A missing id or a wrong type throws
    // during construction.
    target.imagViewPager = Utils.findRequiredViewAsType(source, R.id.imagViewPager, "field 'imagViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.personal_gb_back, "field 'personalGbBack' and method 'onViewClicked'");
    target.personalGbBack = Utils.castView(view, R.id.personal_gb_back, "field 'personalGbBack'", PersonalView.class);
    view2131231950 = view;
    // Debounced click forwarding. onViewClicked tells the three sources apart by id.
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
  public void unbind() {
    ZLPictureViewActivity target = this.target;
    // The target field doubles as the bound flag, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagViewPager = null;
    target.personalGbBack = null;
    target.pagers = null;
    target.lastPage = null;
    target.netPage = null;

    // Listeners are cleared so the views no longer hold the activity through the captured target.
    view2131231950.setOnClickListener(null);
    view2131231950 = null;
    view2131231479.setOnClickListener(null);
    view2131231479 = null;
    view2131231681.setOnClickListener(null);
    view2131231681 = null;
  }
}
