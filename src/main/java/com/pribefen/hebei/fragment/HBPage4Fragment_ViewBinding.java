/*
 * Connects an HBPage4Fragment to its inflated layout. The constructor looks up the nine tile
 * images and nine clickable tiles in the source view, stores them in the fragment's fields, and
 * sends every tile click to the fragment's onViewClicked. Only tiles 1, 4 and 5 are also written
 * to fragment fields; the other six are held here only so their listeners can be removed. unbind
 * undoes all of this and may be called once, because a second call throws.
 */
package com.pribefen.hebei.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.view.androidtvwidget.view.ReflectItemView;

public class HBPage4Fragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private HBPage4Fragment target;

  /**
   * Each of these view fields holds one clickable tile so that unbind can detach its click
   * listener. None of them is read anywhere else.
   */
  private View view2131231864;

  private View view2131231870;

  private View view2131231872;

  private View view2131231866;

  private View view2131231868;

  private View view2131231874;

  private View view2131231876;

  private View view2131231878;

  private View view2131231880;

  public HBPage4Fragment_ViewBinding(final HBPage4Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // is not an ImageView, so the layout must contain all nine images.
    target.page4Item2Image = Utils.findRequiredViewAsType(source, R.id.page4_item2_image, "field 'page4Item2Image'", ImageView.class);
    target.page4Item3Image = Utils.findRequiredViewAsType(source, R.id.page4_item3_image, "field 'page4Item3Image'", ImageView.class);
    target.page4Item4Image = Utils.findRequiredViewAsType(source, R.id.page4_item4_image, "field 'page4Item4Image'", ImageView.class);
    target.page4Item5Image = Utils.findRequiredViewAsType(source, R.id.page4_item5_image, "field 'page4Item5Image'", ImageView.class);
    target.page4Item6Image = Utils.findRequiredViewAsType(source, R.id.page4_item6_image, "field 'page4Item6Image'", ImageView.class);
    target.page4Item7Image = Utils.findRequiredViewAsType(source, R.id.page4_item7_image, "field 'page4Item7Image'", ImageView.class);
    target.page4Item8Image = Utils.findRequiredViewAsType(source, R.id.page4_item8_image, "field 'page4Item8Image'", ImageView.class);
    target.page4Item9Image = Utils.findRequiredViewAsType(source, R.id.page4_item9_image, "field 'page4Item9Image'", ImageView.class);
    target.page4Item1Image = Utils.findRequiredViewAsType(source, R.id.page4_item1_image, "field 'page4Item1Image'", ImageView.class);
    // One lookup result serves both the field cast and the click listener. The description string
    // names both uses, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.page4_item1, "field 'page4Item1' and method 'onViewClicked'");
    target.page4Item1 = Utils.castView(view, R.id.page4_item1, "field 'page4Item1'", ReflectItemView.class);
    view2131231864 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset has run, so a
    // rapid double press gives a single onViewClicked call. The clicked view is passed on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page4_item4, "field 'page4Item4' and method 'onViewClicked'");
    target.page4Item4 = Utils.castView(view, R.id.page4_item4, "field 'page4Item4'", ReflectItemView.class);
    view2131231870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page4_item5, "field 'page4Item5' and method 'onViewClicked'");
    target.page4Item5 = Utils.castView(view, R.id.page4_item5, "field 'page4Item5'", ReflectItemView.class);
    view2131231872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tiles 2, 3 and 6 to 9 are looked up only for their click listener; the fragment keeps no
    // field for them.
    view = Utils.findRequiredView(source, R.id.page4_item2, "method 'onViewClicked'");
    view2131231866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page4_item3, "method 'onViewClicked'");
    view2131231868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page4_item6, "method 'onViewClicked'");
    view2131231874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page4_item7, "method 'onViewClicked'");
    view2131231876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page4_item8, "method 'onViewClicked'");
    view2131231878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page4_item9, "method 'onViewClicked'");
    view2131231880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is copied into a local first so that the fragment's fields can still be cleared after
   * this.target is set to null.
   */
  @Override
  public void unbind() {
    HBPage4Fragment target = this.target;
    // A second call would find the view fields below already null, so the guard throws before any
    // of them is used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer holds any of the bound views, so upTab and initView must
    // not run again until a new binding is made.
    target.page4Item2Image = null;
    target.page4Item3Image = null;
    target.page4Item4Image = null;
    target.page4Item5Image = null;
    target.page4Item6Image = null;
    target.page4Item7Image = null;
    target.page4Item8Image = null;
    target.page4Item9Image = null;
    target.page4Item1Image = null;
    target.page4Item1 = null;
    target.page4Item4 = null;
    target.page4Item5 = null;

    // Removing each listener also drops the anonymous listener's reference to the fragment, which
    // the view held until now.
    view2131231864.setOnClickListener(null);
    view2131231864 = null;
    view2131231870.setOnClickListener(null);
    view2131231870 = null;
    view2131231872.setOnClickListener(null);
    view2131231872 = null;
    view2131231866.setOnClickListener(null);
    view2131231866 = null;
    view2131231868.setOnClickListener(null);
    view2131231868 = null;
    view2131231874.setOnClickListener(null);
    view2131231874 = null;
    view2131231876.setOnClickListener(null);
    view2131231876 = null;
    view2131231878.setOnClickListener(null);
    view2131231878 = null;
    view2131231880.setOnClickListener(null);
    view2131231880 = null;
  }
}
