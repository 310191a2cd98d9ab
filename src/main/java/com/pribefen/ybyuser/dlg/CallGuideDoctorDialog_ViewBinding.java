/*
 * Binds the seven view fields of CallGuideDoctorDialog to ids in its layout and nulls them again
 * in unbind(). The lookups only succeed after setContentView has inflated the layout.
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

public class CallGuideDoctorDialog_ViewBinding implements Unbinder {
  private CallGuideDoctorDialog target;

  /**
   * Searches the dialog's decor view, which holds the content set by setContentView.
   */
  public CallGuideDoctorDialog_ViewBinding(CallGuideDoctorDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallGuideDoctorDialog_ViewBinding(CallGuideDoctorDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has another type, so the layout and
    // these fields must stay in step.
    target.guideIv = Utils.findRequiredViewAsType(source, R.id.guide_iv, "field 'guideIv'", MyLoadingImage.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    target.progressLog = Utils.findRequiredViewAsType(source, R.id.progressLog, "field 'progressLog'", LinearLayout.class);
    target.weChatCall = Utils.findRequiredViewAsType(source, R.id.weChatCall, "field 'weChatCall'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.myzxHint = Utils.findRequiredViewAsType(source, R.id.myzx_hint, "field 'myzxHint'", TextView.class);
  }

  @Override
  public void unbind() {
    CallGuideDoctorDialog target = this.target;
    // A second unbind() throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideIv = null;
    target.progressText = null;
    target.progressLog = null;
    target.weChatCall = null;
    target.image = null;
    target.ivBack = null;
    target.myzxHint = null;
  }
}
