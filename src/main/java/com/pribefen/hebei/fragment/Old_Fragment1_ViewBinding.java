/*
 * Binds eleven ImageViews and the first of eleven tile containers from an Old_Fragment1 layout to
 * the fragment's fields, and sends clicks from all eleven tiles to onViewClicked. The constructor
 * looks up each view under the given root, and ButterKnife's Utils throws if one is missing or has
 * the wrong type. Each tile is kept in a field here so its listener can be detached. unbind must
 * run exactly once: it nulls the fragment's fields, removes all eleven listeners, and throws
 * IllegalStateException if called again.
 */
package com.pribefen.hebei.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.view.androidtvwidget.view.ReflectItemView;

public class Old_Fragment1_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and that null is what the double-unbind check
   * tests.
   */
  private Old_Fragment1 target;

  /**
   * One field per clickable tile. Only lay1_0 also becomes a fragment field, and the other ten are
   * referenced only here so their listeners can be removed.
   */
  private View page1_item5_lay1_0View;

  private View page1_item5_lay1_1View;

  private View page1_item5_lay1_2View;

  private View page1_item5_lay1_3View;

  private View page1_item5_lay1_4View;

  private View page1_item5_lay1_5View;

  private View page1_item5_lay1_6View;

  private View page1_item5_lay1_8View;

  private View page1_item5_lay1_9View;

  private View page1_item5_lay1_10View;

  private View page1_item5_lay1_7View;

  /**
   * Lookups run in the order written. The first missing id aborts the constructor, leaving the
   * earlier fields set and no listeners on the later tiles.
   */
  public Old_Fragment1_ViewBinding(final Old_Fragment1 target, View source) {
    this.target = target;

    View view;
    target.page1_item5_image1_0 = Utils.findRequiredViewAsType(source, R.id.page1_item5_image1_0, "field 'page1_item5_image1_0'", ImageView.class);
    target.page1_item5_image1_1 = Utils.findRequiredViewAsType(source, R.id.page1_item5_image1_1, "field 'page1_item5_image1_1'", ImageView.class);
    target.page1_item5_image1_2 = Utils.findRequiredViewAsType(source, R.id.page1_item5_image1_2, "field 'page1_item5_image1_2'", ImageView.class);
    target.page1_item5_image1_3 = Utils.findRequiredViewAsType(source, R.id.page1_item5_image1_3, "field 'page1_item5_image1_3'", ImageView.class);
    target.page1_item5_image1_4 = Utils.findRequiredViewAsType(source, R.id.page1_item5_image1_4, "field 'page1_item5_image1_4'", ImageView.class);
    target.page1_item5_image1_5 = Utils.findRequiredViewAsType(source, R.id.page1_item5_image1_5, "field 'page1_item5_image1_5'", ImageView.class);
    target.page1_item5_image1_6 = Utils.findRequiredViewAsType(source, R.id.page1_item5_image1_6, "field 'page1_item5_image1_6'", ImageView.class);
    target.page1_item5_image1_7 = Utils.findRequiredViewAsType(source, R.id.page1_item5_image1_7, "field 'page1_item5_image1_7'", ImageView.class);
    target.page1_item5_image1_8 = Utils.findRequiredViewAsType(source, R.id.page1_item5_image1_8, "field 'page1_item5_image1_8'", ImageView.class);
    target.page1_item5_image1_9 = Utils.findRequiredViewAsType(source, R.id.page1_item5_image1_9, "field 'page1_item5_image1_9'", ImageView.class);
    target.page1_item5_image1_10 = Utils.findRequiredViewAsType(source, R.id.page1_item5_image1_10, "field 'page1_item5_image1_10'", ImageView.class);
    // lay1_0 is both a field and a click target, so one lookup provides the view for the cast
    // field and for the listener.
    view = Utils.findRequiredView(source, R.id.page1_item5_lay1_0, "field 'page1Item5Lay10' and method 'onViewClicked'");
    target.page1Item5Lay10 = Utils.castView(view, R.id.page1_item5_lay1_0, "field 'page1Item5Lay10'", ReflectItemView.class);
    page1_item5_lay1_0View = view;
    // ButterKnife's debouncing listener collapses rapid repeated clicks. The fragment identifies
    // which tile was pressed from the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message names only the method because the fragment keeps no field for this tile.
    view = Utils.findRequiredView(source, R.id.page1_item5_lay1_1, "method 'onViewClicked'");
    page1_item5_lay1_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page1_item5_lay1_2, "method 'onViewClicked'");
    page1_item5_lay1_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page1_item5_lay1_3, "method 'onViewClicked'");
    page1_item5_lay1_3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page1_item5_lay1_4, "method 'onViewClicked'");
    page1_item5_lay1_4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page1_item5_lay1_5, "method 'onViewClicked'");
    page1_item5_lay1_5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page1_item5_lay1_6, "method 'onViewClicked'");
    page1_item5_lay1_6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page1_item5_lay1_8, "method 'onViewClicked'");
    page1_item5_lay1_8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page1_item5_lay1_9, "method 'onViewClicked'");
    page1_item5_lay1_9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page1_item5_lay1_10, "method 'onViewClicked'");
    page1_item5_lay1_10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lay1_7 is bound last, following the order of ids in the fragment's OnClick annotation. Its
    // behaviour is the same as the others because dispatch uses the view id.
    view = Utils.findRequiredView(source, R.id.page1_item5_lay1_7, "method 'onViewClicked'");
    page1_item5_lay1_7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment is taken into a local before the field is cleared so the fragment's views can
    // still be nulled through it.
    Old_Fragment1 target = this.target;
    // A second unbind fails here, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page1_item5_image1_0 = null;
    target.page1_item5_image1_1 = null;
    target.page1_item5_image1_2 = null;
    target.page1_item5_image1_3 = null;
    target.page1_item5_image1_4 = null;
    target.page1_item5_image1_5 = null;
    target.page1_item5_image1_6 = null;
    target.page1_item5_image1_7 = null;
    target.page1_item5_image1_8 = null;
    target.page1_item5_image1_9 = null;
    target.page1_item5_image1_10 = null;
    // Only these twelve fragment fields were set by the constructor, so these are the only ones
    // cleared.
    target.page1Item5Lay10 = null;

    // Detaching each listener removes the anonymous object that holds the fragment, so the views
    // no longer reference it once unbound.
    page1_item5_lay1_0View.setOnClickListener(null);
    page1_item5_lay1_0View = null;
    page1_item5_lay1_1View.setOnClickListener(null);
    page1_item5_lay1_1View = null;
    page1_item5_lay1_2View.setOnClickListener(null);
    page1_item5_lay1_2View = null;
    page1_item5_lay1_3View.setOnClickListener(null);
    page1_item5_lay1_3View = null;
    page1_item5_lay1_4View.setOnClickListener(null);
    page1_item5_lay1_4View = null;
    page1_item5_lay1_5View.setOnClickListener(null);
    page1_item5_lay1_5View = null;
    page1_item5_lay1_6View.setOnClickListener(null);
    page1_item5_lay1_6View = null;
    page1_item5_lay1_8View.setOnClickListener(null);
    page1_item5_lay1_8View = null;
    page1_item5_lay1_9View.setOnClickListener(null);
    page1_item5_lay1_9View = null;
    page1_item5_lay1_10View.setOnClickListener(null);
    page1_item5_lay1_10View = null;
    page1_item5_lay1_7View.setOnClickListener(null);
    page1_item5_lay1_7View = null;
  }
}
