/*
 * Connects GuideActivity's view fields and click handlers to the layout. The constructor looks up
 * each id in the given root view, casts it to the field's type, assigns it, and gives four of the
 * views debouncing click listeners. button_call, setting and shijian pass the clicked view to
 * onViewClicked(View), while down calls the no-argument onViewClicked, which opens the power
 * dialog. unbind undoes all of this and may be called only once.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.MyLoadingImage;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after it clears
   * the target's fields.
   */
  private View buttonCallClick;
  private View downClick;
  private View settingClick;
  private View shijianClick;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * when this runs.
   */
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required lookup throws an IllegalStateException carrying its description string if the id is
   * missing or the view has another type, so the layout ids and these field types must stay in
   * step.
   */
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    target.networkImage = Utils.findRequiredViewAsType(source, R.id.network_image, "field 'networkImage'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_call, "field 'buttonCall' and method 'onViewClicked'");
    target.buttonCall = Utils.castView(view, R.id.button_call, "field 'buttonCall'", LinearLayout.class);
    buttonCallClick = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressLog = Utils.findRequiredViewAsType(source, R.id.progressLog, "field 'progressLog'", LinearLayout.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    target.volumeProgress = Utils.findRequiredViewAsType(source, R.id.volumeProgress, "field 'volumeProgress'", ProgressBar.class);
    target.lightProgress = Utils.findRequiredViewAsType(source, R.id.lightProgress, "field 'lightProgress'", ProgressBar.class);
    target.screens = Utils.findRequiredViewAsType(source, R.id.screens, "field 'screens'", RelativeLayout.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.apm = Utils.findRequiredViewAsType(source, R.id.apm, "field 'apm'", TextView.class);
    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.oc = Utils.findRequiredViewAsType(source, R.id.oc, "field 'oc'", TextView.class);
    target.feng = Utils.findRequiredViewAsType(source, R.id.feng, "field 'feng'", TextView.class);
    target.pm = Utils.findRequiredViewAsType(source, R.id.pm, "field 'pm'", TextView.class);
    target.alloc = Utils.findRequiredViewAsType(source, R.id.alloc, "field 'alloc'", TextView.class);
    target.weather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'weather'", TextView.class);
    target.lin_winther = Utils.findRequiredViewAsType(source, R.id.lin_winther, "field 'lin_winther'", LinearLayout.class);
    target.main_icon_lift = Utils.findRequiredViewAsType(source, R.id.main_icon_lift, "field 'main_icon_lift'", LinearLayout.class);
    target.main_icon_right = Utils.findRequiredViewAsType(source, R.id.main_icon_right, "field 'main_icon_right'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.down, "field 'down' and method 'onViewClicked'");
    target.down = Utils.castView(view, R.id.down, "field 'down'", ImageView.class);
    downClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The down view calls the no-argument overload, which opens the shutdown and reboot dialog
        // instead of going through the id switch.
        target.onViewClicked();
      }
    });
    target.guideIv = Utils.findRequiredViewAsType(source, R.id.guide_iv, "field 'guideIv'", MyLoadingImage.class);
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", LinearLayout.class);
    settingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shijian, "field 'shijian' and method 'onViewClicked'");
    target.shijian = Utils.castView(view, R.id.shijian, "field 'shijian'", LinearLayout.class);
    shijianClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orgName = Utils.findRequiredViewAsType(source, R.id.orgName, "field 'orgName'", TextView.class);
  }

  /**
   * Clears target first, so a second call throws instead of running again. It then nulls every
   * bound field and removes the four listeners, so these views no longer reach the activity
   * through them.
   */
  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.networkImage = null;
    target.buttonCall = null;
    target.progressLog = null;
    target.progressText = null;
    target.volumeProgress = null;
    target.lightProgress = null;
    target.screens = null;
    target.hour = null;
    target.apm = null;
    target.week = null;
    target.day = null;
    target.oc = null;
    target.feng = null;
    target.pm = null;
    target.alloc = null;
    target.weather = null;
    target.lin_winther = null;
    target.main_icon_lift = null;
    target.main_icon_right = null;
    target.down = null;
    target.guideIv = null;
    target.setting = null;
    target.shijian = null;
    target.orgName = null;

    buttonCallClick.setOnClickListener(null);
    buttonCallClick = null;
    downClick.setOnClickListener(null);
    downClick = null;
    settingClick.setOnClickListener(null);
    settingClick = null;
    shijianClick.setOnClickListener(null);
    shijianClick = null;
  }
}
