/*
 * Looks up every view that the second page's layout needs inside a given root view, stores each
 * one in a field of HBPage2Fragment, and sends clicks on the five text entries and the eight item
 * layouts to that fragment's onViewClicked. The constructor does every lookup at once, so a layout
 * that lacks an id, or holds a view of the wrong type, fails when binding runs rather than when
 * the field is first read. The binding keeps the fragment and the thirteen clickable views so that
 * unbind can later null the fragment's fields and detach the listeners. unbind may run only once
 * for each binding.
 */
package com.pribefen.hebei.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.view.androidtvwidget.view.FrameMainLayout;
import com.view.androidtvwidget.view.ReflectItemView;

/**
 * Holds the bound fragment from construction until unbind. A null target means the binding has
 * already been cleared, which is how unbind detects a second call.
 */
public class HBPage2Fragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind. Every listener reads the final
   * constructor parameter rather than this field, so clearing it does not stop a listener that is
   * still attached.
   */
  private HBPage2Fragment target;

  /**
   * The clickable views are kept here as well as in the fragment, because unbind nulls the
   * fragment's fields before it removes the listeners. It needs its own references to reach the
   * views at that point.
   */
  private View page2Item1Text1View;
  private View page2Item1Text2View;
  private View page2Item1Text3View;
  private View page2Item1Text4View;
  private View page2Item1Text5View;
  private View page2Item2LayView;
  private View page2Item3LayView;
  private View page2Item4LayView;
  private View page2Item5LayView;
  private View page2Item6LayView;
  private View page2Item7LayView;
  private View page2Item8LayView;
  private View page2Item9LayView;

  /**
   * source must be the inflated root that contains every id below, since each lookup searches
   * source's view hierarchy. The string argument only labels the IllegalStateException that is
   * thrown when an id is absent or a view cannot be cast to the requested type.
   */
  public HBPage2Fragment_ViewBinding(final HBPage2Fragment target, View source) {
    this.target = target;

    // Reused for each clickable entry. The view is found untyped once, cast for the fragment's
    // field, and kept untyped for the listener and for unbind.
    View view;
    target.page2Item1Image1 = Utils.findRequiredViewAsType(source, R.id.page2_item1_image1, "field 'page2Item1Image1'", ImageView.class);
    target.page2Item1Image11 = Utils.findRequiredViewAsType(source, R.id.page2_item1_image11, "field 'page2Item1Image11'", ImageView.class);
    // The description names both the field and the method, so an error for a missing view reports
    // every use of that id.
    view = Utils.findRequiredView(source, R.id.page2_item1_text1, "field 'page2Item1Text1' and method 'onViewClicked'");
    target.page2Item1Text1 = Utils.castView(view, R.id.page2_item1_text1, "field 'page2Item1Text1'", TextView.class);
    page2Item1Text1View = view;
    // A debouncing listener drops a click that arrives before it re-enables itself on the main
    // thread, so a quick double press calls onViewClicked once. The clicked view is passed
    // through, so the fragment has to tell the thirteen sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The second to fifth text entries repeat the first entry's pattern: two images stored as
    // plain fields, then the text view bound and wired to the same handler.
    target.page2Item1Image2 = Utils.findRequiredViewAsType(source, R.id.page2_item1_image2, "field 'page2Item1Image2'", ImageView.class);
    target.page2Item1Image22 = Utils.findRequiredViewAsType(source, R.id.page2_item1_image22, "field 'page2Item1Image22'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.page2_item1_text2, "field 'page2Item1Text2' and method 'onViewClicked'");
    target.page2Item1Text2 = Utils.castView(view, R.id.page2_item1_text2, "field 'page2Item1Text2'", TextView.class);
    page2Item1Text2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.page2Item1Image3 = Utils.findRequiredViewAsType(source, R.id.page2_item1_image3, "field 'page2Item1Image3'", ImageView.class);
    target.page2Item1Image33 = Utils.findRequiredViewAsType(source, R.id.page2_item1_image33, "field 'page2Item1Image33'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.page2_item1_text3, "field 'page2Item1Text3' and method 'onViewClicked'");
    target.page2Item1Text3 = Utils.castView(view, R.id.page2_item1_text3, "field 'page2Item1Text3'", TextView.class);
    page2Item1Text3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.page2Item1Image4 = Utils.findRequiredViewAsType(source, R.id.page2_item1_image4, "field 'page2Item1Image4'", ImageView.class);
    target.page2Item1Image44 = Utils.findRequiredViewAsType(source, R.id.page2_item1_image44, "field 'page2Item1Image44'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.page2_item1_text4, "field 'page2Item1Text4' and method 'onViewClicked'");
    target.page2Item1Text4 = Utils.castView(view, R.id.page2_item1_text4, "field 'page2Item1Text4'", TextView.class);
    page2Item1Text4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.page2Item1Image5 = Utils.findRequiredViewAsType(source, R.id.page2_item1_image5, "field 'page2Item1Image5'", ImageView.class);
    target.page2Item1Image55 = Utils.findRequiredViewAsType(source, R.id.page2_item1_image55, "field 'page2Item1Image55'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.page2_item1_text5, "field 'page2Item1Text5' and method 'onViewClicked'");
    target.page2Item1Text5 = Utils.castView(view, R.id.page2_item1_text5, "field 'page2Item1Text5'", TextView.class);
    page2Item1Text5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Items 2 to 9 follow one pattern. The image is bound as a plain field, and the enclosing
    // ReflectItemView gets the click listener, so a click reaches the handler through the layout
    // and not through the image.
    target.page2Item2 = Utils.findRequiredViewAsType(source, R.id.page2_item2, "field 'page2Item2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.page2_item2_lay, "field 'page2Item2Lay' and method 'onViewClicked'");
    target.page2Item2Lay = Utils.castView(view, R.id.page2_item2_lay, "field 'page2Item2Lay'", ReflectItemView.class);
    page2Item2LayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.page2Item3 = Utils.findRequiredViewAsType(source, R.id.page2_item3, "field 'page2Item3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.page2_item3_lay, "field 'page2Item3Lay' and method 'onViewClicked'");
    target.page2Item3Lay = Utils.castView(view, R.id.page2_item3_lay, "field 'page2Item3Lay'", ReflectItemView.class);
    page2Item3LayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.page2Item4 = Utils.findRequiredViewAsType(source, R.id.page2_item4, "field 'page2Item4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.page2_item4_lay, "field 'page2Item4Lay' and method 'onViewClicked'");
    target.page2Item4Lay = Utils.castView(view, R.id.page2_item4_lay, "field 'page2Item4Lay'", ReflectItemView.class);
    page2Item4LayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.page2Item5 = Utils.findRequiredViewAsType(source, R.id.page2_item5, "field 'page2Item5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.page2_item5_lay, "field 'page2Item5Lay' and method 'onViewClicked'");
    target.page2Item5Lay = Utils.castView(view, R.id.page2_item5_lay, "field 'page2Item5Lay'", ReflectItemView.class);
    page2Item5LayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.page2Item6 = Utils.findRequiredViewAsType(source, R.id.page2_item6, "field 'page2Item6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.page2_item6_lay, "field 'page2Item6Lay' and method 'onViewClicked'");
    target.page2Item6Lay = Utils.castView(view, R.id.page2_item6_lay, "field 'page2Item6Lay'", ReflectItemView.class);
    page2Item6LayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.page2Item7 = Utils.findRequiredViewAsType(source, R.id.page2_item7, "field 'page2Item7'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.page2_item7_lay, "field 'page2Item7Lay' and method 'onViewClicked'");
    target.page2Item7Lay = Utils.castView(view, R.id.page2_item7_lay, "field 'page2Item7Lay'", ReflectItemView.class);
    page2Item7LayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.page2Item8 = Utils.findRequiredViewAsType(source, R.id.page2_item8, "field 'page2Item8'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.page2_item8_lay, "field 'page2Item8Lay' and method 'onViewClicked'");
    target.page2Item8Lay = Utils.castView(view, R.id.page2_item8_lay, "field 'page2Item8Lay'", ReflectItemView.class);
    page2Item8LayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last tile repeats the same steps. Its layout view is kept in page2Item9LayView so that
    // unbind can detach its listener.
    target.page2Item9 = Utils.findRequiredViewAsType(source, R.id.page2_item9, "field 'page2Item9'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.page2_item9_lay, "field 'page2Item9Lay' and method 'onViewClicked'");
    target.page2Item9Lay = Utils.castView(view, R.id.page2_item9_lay, "field 'page2Item9Lay'", ReflectItemView.class);
    page2Item9LayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining containers get no listener, so no extra reference is kept for them. unbind
    // only nulls them in the fragment.
    target.page1MainLay = Utils.findRequiredViewAsType(source, R.id.page1_main_lay, "field 'page1MainLay'", FrameMainLayout.class);
    target.content12 = Utils.findRequiredViewAsType(source, R.id.content12, "field 'content12'", RelativeLayout.class);
    target.page2Item1Lay1 = Utils.findRequiredViewAsType(source, R.id.page2_item1_lay1, "field 'page2Item1Lay1'", RelativeLayout.class);
    target.page2Item1Lay2 = Utils.findRequiredViewAsType(source, R.id.page2_item1_lay2, "field 'page2Item1Lay2'", RelativeLayout.class);
    target.page2Item1Lay3 = Utils.findRequiredViewAsType(source, R.id.page2_item1_lay3, "field 'page2Item1Lay3'", RelativeLayout.class);
    target.page2Item1Lay4 = Utils.findRequiredViewAsType(source, R.id.page2_item1_lay4, "field 'page2Item1Lay4'", RelativeLayout.class);
    // These five RelativeLayouts are looked up last. Their ids must still be present, or the
    // constructor throws after the listeners above have already been attached.
    target.page2Item1Lay5 = Utils.findRequiredViewAsType(source, R.id.page2_item1_lay5, "field 'page2Item1Lay5'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HBPage2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy, so a fragment that
    // outlives its views does not keep them in memory. Any code in the fragment that reads these
    // fields after this point gets null.
    target.page2Item1Image1 = null;
    target.page2Item1Image11 = null;
    target.page2Item1Text1 = null;
    target.page2Item1Image2 = null;
    target.page2Item1Image22 = null;
    target.page2Item1Text2 = null;
    target.page2Item1Image3 = null;
    target.page2Item1Image33 = null;
    target.page2Item1Text3 = null;
    target.page2Item1Image4 = null;
    target.page2Item1Image44 = null;
    target.page2Item1Text4 = null;
    target.page2Item1Image5 = null;
    target.page2Item1Image55 = null;
    target.page2Item1Text5 = null;
    target.page2Item2 = null;
    target.page2Item2Lay = null;
    target.page2Item3 = null;
    target.page2Item3Lay = null;
    target.page2Item4 = null;
    target.page2Item4Lay = null;
    target.page2Item5 = null;
    target.page2Item5Lay = null;
    target.page2Item6 = null;
    target.page2Item6Lay = null;
    target.page2Item7 = null;
    target.page2Item7Lay = null;
    target.page2Item8 = null;
    target.page2Item8Lay = null;
    target.page2Item9 = null;
    target.page2Item9Lay = null;
    target.page1MainLay = null;
    target.content12 = null;
    target.page2Item1Lay1 = null;
    target.page2Item1Lay2 = null;
    target.page2Item1Lay3 = null;
    target.page2Item1Lay4 = null;
    target.page2Item1Lay5 = null;

    // Each stored view has its listener removed and is then dropped. Each anonymous listener holds
    // the fragment, so a view that outlives this call would otherwise still reach the fragment and
    // could call onViewClicked after its fields are null.
    page2Item1Text1View.setOnClickListener(null);
    page2Item1Text1View = null;
    page2Item1Text2View.setOnClickListener(null);
    page2Item1Text2View = null;
    page2Item1Text3View.setOnClickListener(null);
    page2Item1Text3View = null;
    page2Item1Text4View.setOnClickListener(null);
    page2Item1Text4View = null;
    page2Item1Text5View.setOnClickListener(null);
    page2Item1Text5View = null;
    page2Item2LayView.setOnClickListener(null);
    page2Item2LayView = null;
    page2Item3LayView.setOnClickListener(null);
    page2Item3LayView = null;
    page2Item4LayView.setOnClickListener(null);
    page2Item4LayView = null;
    page2Item5LayView.setOnClickListener(null);
    page2Item5LayView = null;
    page2Item6LayView.setOnClickListener(null);
    page2Item6LayView = null;
    page2Item7LayView.setOnClickListener(null);
    page2Item7LayView = null;
    page2Item8LayView.setOnClickListener(null);
    page2Item8LayView = null;
    page2Item9LayView.setOnClickListener(null);
    // After this, no reference remains from the binding to the views or to the fragment.
    page2Item9LayView = null;
  }
}
