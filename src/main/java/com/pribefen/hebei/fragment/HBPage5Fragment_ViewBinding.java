/*
 * Binds views from an HBPage5Fragment layout to the fragment's fields and sends clicks from eight
 * item containers to its onViewClicked method. The constructor finds each view by resource id
 * under the given root view. ButterKnife's Utils throws if a required view is missing or has the
 * wrong type. Each clickable view is kept in a field here so its listener can be removed later.
 * unbind must run once when the views are no longer needed: it nulls the fragment's fields and
 * detaches all eight listeners, and a second call throws IllegalStateException.
 */
package com.pribefen.hebei.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.view.androidtvwidget.view.FrameMainLayout;
import com.view.androidtvwidget.view.ReflectItemView;

public class HBPage5Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views. It stays non-null until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private HBPage5Fragment target;

  /**
   * Each page5_item1_layNView field keeps the view that received a click listener so unbind can
   * detach it. Only lay1 also reaches the fragment as a field; lay2 to lay8 are referenced only
   * here.
   */
  private View page5_item1_lay1View;

  private View page5_item1_lay2View;

  private View page5_item1_lay3View;

  private View page5_item1_lay4View;

  private View page5_item1_lay5View;

  private View page5_item1_lay6View;

  private View page5_item1_lay7View;

  private View page5_item1_lay8View;

  /**
   * source is the root view that the ids are looked up under. The fragment's fields are filled in
   * the order written, and lookup stops at the first missing view.
   */
  public HBPage5Fragment_ViewBinding(final HBPage5Fragment target, View source) {
    this.target = target;

    View view;
    target.page5Item1Text1 = Utils.findRequiredViewAsType(source, R.id.page5_item1_text1, "field 'page5Item1Text1'", TextView.class);
    target.page5Item1Text2 = Utils.findRequiredViewAsType(source, R.id.page5_item1_text2, "field 'page5Item1Text2'", TextView.class);
    target.page5Item1Text3 = Utils.findRequiredViewAsType(source, R.id.page5_item1_text3, "field 'page5Item1Text3'", TextView.class);
    target.page5Item1Text4 = Utils.findRequiredViewAsType(source, R.id.page5_item1_text4, "field 'page5Item1Text4'", TextView.class);
    target.page5Item1Text5 = Utils.findRequiredViewAsType(source, R.id.page5_item1_text5, "field 'page5Item1Text5'", TextView.class);
    target.page5Item1Text6 = Utils.findRequiredViewAsType(source, R.id.page5_item1_text6, "field 'page5Item1Text6'", TextView.class);
    target.page5Item1Text7 = Utils.findRequiredViewAsType(source, R.id.page5_item1_text7, "field 'page5Item1Text7'", TextView.class);
    target.page5Item1Text8 = Utils.findRequiredViewAsType(source, R.id.page5_item1_text8, "field 'page5Item1Text8'", TextView.class);
    target.mainFrameLayout = Utils.findRequiredViewAsType(source, R.id.main_frame_layout, "field 'mainFrameLayout'", FrameLayout.class);
    target.mainLay = Utils.findRequiredViewAsType(source, R.id.main_lay, "field 'mainLay'", FrameMainLayout.class);
    target.content11 = Utils.findRequiredViewAsType(source, R.id.content11, "field 'content11'", RelativeLayout.class);
    // The first container is both a field and a click target, so it is looked up once, cast to
    // ReflectItemView for the field, and the same View object gets the listener.
    view = Utils.findRequiredView(source, R.id.page5_item1_lay1, "field 'page5Item1Lay1' and method 'onViewClicked'");
    target.page5Item1Lay1 = Utils.castView(view, R.id.page5_item1_lay1, "field 'page5Item1Lay1'", ReflectItemView.class);
    page5_item1_lay1View = view;
    // Debouncing listener from ButterKnife, which collapses rapid repeated clicks before they
    // reach onViewClicked. The fragment tells the eight containers apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The error message names only the method because the fragment has no field for this
    // container; the view is needed only to attach the listener.
    view = Utils.findRequiredView(source, R.id.page5_item1_lay2, "method 'onViewClicked'");
    page5_item1_lay2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page5_item1_lay3, "method 'onViewClicked'");
    page5_item1_lay3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page5_item1_lay4, "method 'onViewClicked'");
    page5_item1_lay4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page5_item1_lay5, "method 'onViewClicked'");
    page5_item1_lay5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page5_item1_lay6, "method 'onViewClicked'");
    page5_item1_lay6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page5_item1_lay7, "method 'onViewClicked'");
    page5_item1_lay7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the eight containers. All eight share one handler, so adding a ninth means a new
    // field here, a lookup and listener here, and a matching detach in unbind.
    view = Utils.findRequiredView(source, R.id.page5_item1_lay8, "method 'onViewClicked'");
    page5_item1_lay8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local before this.target is cleared so its fields can still be
    // nulled below.
    HBPage5Fragment target = this.target;
    // Makes unbind single-use: the first call nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page5Item1Text1 = null;
    target.page5Item1Text2 = null;
    target.page5Item1Text3 = null;
    target.page5Item1Text4 = null;
    target.page5Item1Text5 = null;
    target.page5Item1Text6 = null;
    target.page5Item1Text7 = null;
    target.page5Item1Text8 = null;
    target.mainFrameLayout = null;
    target.mainLay = null;
    target.content11 = null;
    target.page5Item1Lay1 = null;

    // Removing each listener drops the anonymous listener that references the fragment, so the
    // views no longer point back to it after unbinding.
    page5_item1_lay1View.setOnClickListener(null);
    page5_item1_lay1View = null;
    page5_item1_lay2View.setOnClickListener(null);
    page5_item1_lay2View = null;
    page5_item1_lay3View.setOnClickListener(null);
    page5_item1_lay3View = null;
    page5_item1_lay4View.setOnClickListener(null);
    page5_item1_lay4View = null;
    page5_item1_lay5View.setOnClickListener(null);
    page5_item1_lay5View = null;
    page5_item1_lay6View.setOnClickListener(null);
    page5_item1_lay6View = null;
    page5_item1_lay7View.setOnClickListener(null);
    page5_item1_lay7View = null;
    page5_item1_lay8View.setOnClickListener(null);
    page5_item1_lay8View = null;
  }
}
