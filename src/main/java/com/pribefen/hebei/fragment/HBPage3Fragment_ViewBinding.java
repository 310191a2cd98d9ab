/*
 * Binds the third page's layout to HBPage3Fragment. Eight ReflectItemView tiles are looked up,
 * stored and wired to the fragment's onViewClicked. The remaining images, two containers, a
 * TXCloudVideoView, a VideoView, a progress image and a text view are stored as plain fields. All
 * lookups run eagerly in the constructor and fail at once if an id is absent or a view has another
 * type. unbind reverses this only once: it nulls the fragment's fields, then detaches the
 * listeners from the views it kept.
 */
package com.pribefen.hebei.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.view.androidtvwidget.view.FrameMainLayout;
import com.view.androidtvwidget.view.ReflectItemView;

/**
 * A null target marks the binding as cleared. unbind relies on this to reject a second call.
 */
public class HBPage3Fragment_ViewBinding implements Unbinder {
  private HBPage3Fragment target;

  /**
   * The fields follow the lookup order (1, 2, 5, 4, 3, 6, 7, 8). Each lookup is independent, so
   * this order only decides which missing id is reported first.
   */
  private View page3Item1View;
  private View page3Item2View;
  private View page3Item5View;
  private View page3Item4View;
  private View page3Item3View;
  private View page3Item6View;
  private View page3Item7View;
  private View page3Item8View;

  /**
   * source must be the inflated root that holds every id used below. The description strings only
   * label the exception thrown for a missing id or a wrong view type.
   */
  public HBPage3Fragment_ViewBinding(final HBPage3Fragment target, View source) {
    this.target = target;

    View view;
    // Each tile is found once, cast for the fragment's field, and kept untyped so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.page3_item1, "field 'page3Item1' and method 'onViewClicked'");
    target.page3Item1 = Utils.castView(view, R.id.page3_item1, "field 'page3Item1'", ReflectItemView.class);
    page3Item1View = view;
    // The debounced listener ignores a click that arrives before it re-enables on the main thread.
    // The clicked tile is handed to onViewClicked, which must tell the eight tiles apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page3_item2, "field 'page3Item2' and method 'onViewClicked'");
    target.page3Item2 = Utils.castView(view, R.id.page3_item2, "field 'page3Item2'", ReflectItemView.class);
    page3Item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page3_item5, "field 'page3Item5' and method 'onViewClicked'");
    target.page3Item5 = Utils.castView(view, R.id.page3_item5, "field 'page3Item5'", ReflectItemView.class);
    page3Item5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page3_item4, "field 'page3Item4' and method 'onViewClicked'");
    target.page3Item4 = Utils.castView(view, R.id.page3_item4, "field 'page3Item4'", ReflectItemView.class);
    page3Item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page3_item3, "field 'page3Item3' and method 'onViewClicked'");
    target.page3Item3 = Utils.castView(view, R.id.page3_item3, "field 'page3Item3'", ReflectItemView.class);
    page3Item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page3_item6, "field 'page3Item6' and method 'onViewClicked'");
    target.page3Item6 = Utils.castView(view, R.id.page3_item6, "field 'page3Item6'", ReflectItemView.class);
    page3Item6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page3_item7, "field 'page3Item7' and method 'onViewClicked'");
    target.page3Item7 = Utils.castView(view, R.id.page3_item7, "field 'page3Item7'", ReflectItemView.class);
    page3Item7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page3_item8, "field 'page3Item8' and method 'onViewClicked'");
    target.page3Item8 = Utils.castView(view, R.id.page3_item8, "field 'page3Item8'", ReflectItemView.class);
    page3Item8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here on get no listener, so the binding keeps no reference to them apart from
    // the fragment's fields.
    target.mainLay = Utils.findRequiredViewAsType(source, R.id.main_lay, "field 'mainLay'", FrameMainLayout.class);
    target.content13 = Utils.findRequiredViewAsType(source, R.id.content13, "field 'content13'", RelativeLayout.class);
    target.page3Item2Image = Utils.findRequiredViewAsType(source, R.id.page3_item2_image, "field 'page3Item2Image'", ImageView.class);
    target.page3Item5Image = Utils.findRequiredViewAsType(source, R.id.page3_item5_image, "field 'page3Item5Image'", ImageView.class);
    target.page3Item4Image = Utils.findRequiredViewAsType(source, R.id.page3_item4_image, "field 'page3Item4Image'", ImageView.class);
    target.page3Item3Image = Utils.findRequiredViewAsType(source, R.id.page3_item3_image, "field 'page3Item3Image'", ImageView.class);
    target.page3Item6Image = Utils.findRequiredViewAsType(source, R.id.page3_item6_image, "field 'page3Item6Image'", ImageView.class);
    target.page3Item7Image = Utils.findRequiredViewAsType(source, R.id.page3_item7_image, "field 'page3Item7Image'", ImageView.class);
    target.page3Item8Image = Utils.findRequiredViewAsType(source, R.id.page3_item8_image, "field 'page3Item8Image'", ImageView.class);
    // Both the cloud video view and the platform VideoView are only stored here. This binding
    // neither configures nor starts playback in either of them.
    target.tXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.tXCloudVideo_view, "field 'tXCloudVideoView'", TXCloudVideoView.class);
    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.video_progress, "field 'videoProgress'", ImageView.class);
    target.loadRateView = Utils.findRequiredViewAsType(source, R.id.loadRateView, "field 'loadRateView'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    HBPage3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the view hierarchy, including both video views, be released while
    // the fragment object lives on. Fragment code that runs afterwards sees null.
    target.page3Item1 = null;
    target.page3Item2 = null;
    target.page3Item5 = null;
    target.page3Item4 = null;
    target.page3Item3 = null;
    target.page3Item6 = null;
    target.page3Item7 = null;
    target.page3Item8 = null;
    target.mainLay = null;
    target.content13 = null;
    target.page3Item2Image = null;
    target.page3Item5Image = null;
    target.page3Item4Image = null;
    target.page3Item3Image = null;
    target.page3Item6Image = null;
    target.page3Item7Image = null;
    target.page3Item8Image = null;
    target.tXCloudVideoView = null;
    target.videoProgress = null;
    target.loadRateView = null;
    target.mVideoView = null;

    // The listeners are removed last, through the binding's own references, because the fragment's
    // fields are already null. Each anonymous listener holds the fragment, so leaving one attached
    // would keep the fragment reachable from the view.
    page3Item1View.setOnClickListener(null);
    page3Item1View = null;
    page3Item2View.setOnClickListener(null);
    page3Item2View = null;
    page3Item5View.setOnClickListener(null);
    page3Item5View = null;
    page3Item4View.setOnClickListener(null);
    page3Item4View = null;
    page3Item3View.setOnClickListener(null);
    page3Item3View = null;
    page3Item6View.setOnClickListener(null);
    page3Item6View = null;
    page3Item7View.setOnClickListener(null);
    page3Item7View = null;
    page3Item8View.setOnClickListener(null);
    page3Item8View = null;
  }
}
