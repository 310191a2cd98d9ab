/*
 * Connects CallDoctorDialog's five view fields to views found by id under a source view, and
 * clears them again on unbind. Each lookup is required, so a missing or wrongly typed view fails
 * at bind time.
 */
package com.pribefen.ybyuser.dlg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.MyLoadingImage;

public class CallDoctorDialog_ViewBinding implements Unbinder {
  private CallDoctorDialog target;

  public CallDoctorDialog_ViewBinding(CallDoctorDialog target) {
    // With no source given, views are looked up under the dialog window's decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public CallDoctorDialog_ViewBinding(CallDoctorDialog target, View source) {
    this.target = target;

    target.guideIv = Utils.findRequiredViewAsType(source, R.id.guide_iv, "field 'guideIv'", MyLoadingImage.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    target.progressLog = Utils.findRequiredViewAsType(source, R.id.progressLog, "field 'progressLog'", LinearLayout.class);
    target.weChatCall = Utils.findRequiredViewAsType(source, R.id.weChatCall, "field 'weChatCall'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    CallDoctorDialog target = this.target;
    // A second unbind throws because target was already cleared; nulling it first makes every
    // later call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideIv = null;
    target.progressText = null;
    target.progressLog = null;
    target.weChatCall = null;
    target.image = null;
  }
}
