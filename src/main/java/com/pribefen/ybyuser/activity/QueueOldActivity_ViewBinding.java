/*
 * Binds the queue screen's layouts, texts, progress bars, list, image and three clickable views
 * from a view tree to the activity's fields. The close and upon views are ImageViews, the goods
 * view is a HomeButton, and clicks on all three go through debouncing listeners to the activity's
 * onViewClicked. The one-argument constructor searches the window's decor view, so the layout must
 * already be set. unbind nulls every bound field, detaches the three listeners, and throws if it
 * runs twice.
 */
package com.pribefen.ybyuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.HomeButton;

public class QueueOldActivity_ViewBinding implements Unbinder {
  private QueueOldActivity target;

  /**
   * The three click views are kept here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View view2131230906;

  private View view2131230911;

  private View view2131231232;

  @UiThread
  public QueueOldActivity_ViewBinding(QueueOldActivity target) {
    // Uses the whole window as the search root for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueueOldActivity_ViewBinding(final QueueOldActivity target, View source) {
    this.target = target;

    View view;
    target.linearDoctor = Utils.findRequiredViewAsType(source, R.id.linear_doctor, "field 'linearDoctor'", LinearLayout.class);
    target.linearSelf = Utils.findRequiredViewAsType(source, R.id.linear_self, "field 'linearSelf'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_close, "field 'buttonClose' and method 'onViewClicked'");
    // castView checks that the close view is an ImageView and throws with the field's name if it
    // is not.
    target.buttonClose = Utils.castView(view, R.id.button_close, "field 'buttonClose'", ImageView.class);
    view2131230906 = view;
    // Clicks that come before the main thread runs the re-enable step of the previous click are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_upon, "field 'buttonUpon' and method 'onViewClicked'");
    target.buttonUpon = Utils.castView(view, R.id.button_upon, "field 'buttonUpon'", ImageView.class);
    view2131230911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listeners here; each lookup throws if its id is missing or the view has
    // another type.
    target.videoParent = Utils.findRequiredViewAsType(source, R.id.video_parent, "field 'videoParent'", RelativeLayout.class);
    target.waitingText = Utils.findRequiredViewAsType(source, R.id.waitingText, "field 'waitingText'", TextView.class);
    target.waitingView = Utils.findRequiredViewAsType(source, R.id.waitingView, "field 'waitingView'", RelativeLayout.class);
    target.logcatScrollviewTxt = Utils.findRequiredViewAsType(source, R.id.logcat_scrollview_txt, "field 'logcatScrollviewTxt'", TextView.class);
    target.buttonCloseText = Utils.findRequiredViewAsType(source, R.id.button_close_text, "field 'buttonCloseText'", TextView.class);
    target.logcatScrollview = Utils.findRequiredViewAsType(source, R.id.logcat_scrollview, "field 'logcatScrollview'", ScrollView.class);
    target.volumeProgress = Utils.findRequiredViewAsType(source, R.id.volumeProgress, "field 'volumeProgress'", ProgressBar.class);
    target.lightProgress = Utils.findRequiredViewAsType(source, R.id.lightProgress, "field 'lightProgress'", ProgressBar.class);
    target.main_icon_lift = Utils.findRequiredViewAsType(source, R.id.main_icon_lift, "field 'main_icon_lift'", LinearLayout.class);
    target.main_icon_right = Utils.findRequiredViewAsType(source, R.id.main_icon_right, "field 'main_icon_right'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.goods, "field 'goods' and method 'onViewClicked'");
    target.goods = Utils.castView(view, R.id.goods, "field 'goods'", HomeButton.class);
    view2131231232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dyhint = Utils.findRequiredViewAsType(source, R.id.dyhint, "field 'dyhint'", TextView.class);
    target.dyname = Utils.findRequiredViewAsType(source, R.id.dyname, "field 'dyname'", TextView.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.fouseView = Utils.findRequiredView(source, R.id.fouse_view, "field 'fouseView'");
    target.consultTime = Utils.findRequiredViewAsType(source, R.id.consult_time, "field 'consultTime'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", LinearLayout.class);
    target.signalState = Utils.findRequiredViewAsType(source, R.id.signal_state, "field 'signalState'", TextView.class);
    target.signalStateUser = Utils.findRequiredViewAsType(source, R.id.signal_state_user, "field 'signalStateUser'", TextView.class);
    // The RecyclerView is only looked up here; its adapter and layout manager are not set in this
    // class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
    target.goods_details = Utils.findRequiredViewAsType(source, R.id.goods_details, "field 'goods_details'", TextView.class);
    target.goods_true_value = Utils.findRequiredViewAsType(source, R.id.goods_true_value, "field 'goods_true_value'", TextView.class);
    target.goods_virtual_price = Utils.findRequiredViewAsType(source, R.id.goods_virtual_price, "field 'goods_virtual_price'", TextView.class);
    target.goods_sales_volume = Utils.findRequiredViewAsType(source, R.id.goods_sales_volume, "field 'goods_sales_volume'", TextView.class);
    // The goods texts and image are only displayed; the goods button bound above carries the
    // click.
    target.goods_imageView = Utils.findRequiredViewAsType(source, R.id.goods_imageView, "field 'goods_imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueueOldActivity target = this.target;
    // Clearing target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is reset to null.
    target.linearDoctor = null;
    target.linearSelf = null;
    target.buttonClose = null;
    target.buttonUpon = null;
    target.videoParent = null;
    target.waitingText = null;
    target.waitingView = null;
    target.logcatScrollviewTxt = null;
    target.buttonCloseText = null;
    target.logcatScrollview = null;
    target.volumeProgress = null;
    target.lightProgress = null;
    target.main_icon_lift = null;
    target.main_icon_right = null;
    target.goods = null;
    target.dyhint = null;
    target.dyname = null;
    target.fouseView = null;
    target.consultTime = null;
    target.timeView = null;
    target.signalState = null;
    target.signalStateUser = null;
    target.recyclerView = null;
    target.goods_name = null;
    target.goods_details = null;
    target.goods_true_value = null;
    target.goods_virtual_price = null;
    target.goods_sales_volume = null;
    target.goods_imageView = null;

    // Each kept click view has its listener removed, then its field is nulled.
    view2131230906.setOnClickListener(null);
    view2131230906 = null;
    view2131230911.setOnClickListener(null);
    view2131230911 = null;
    view2131231232.setOnClickListener(null);
    view2131231232 = null;
  }
}
