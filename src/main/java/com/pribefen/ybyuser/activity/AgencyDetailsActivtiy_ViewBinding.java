/*
 * Wires AgencyDetailsActivtiy's annotated fields to views found by id under a root view. Clicks on
 * the back and consult views go to onViewClicked through DebouncingOnClickListener, which ignores
 * rapid repeated taps. unbind reverses this: it nulls every bound field and both click listeners,
 * and a second call throws because target is already null.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.myview.PersonalView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class AgencyDetailsActivtiy_ViewBinding implements Unbinder {
  private AgencyDetailsActivtiy target;

  private View personalGbBackView;
  private View consultDocView;

  public AgencyDetailsActivtiy_ViewBinding(AgencyDetailsActivtiy target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AgencyDetailsActivtiy_ViewBinding(final AgencyDetailsActivtiy target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description text names the field and
    // method in the error message.
    view = Utils.findRequiredView(source, R.id.personal_gb_back, "field 'personalGbBack' and method 'onViewClicked'");
    target.personalGbBack = Utils.castView(view, R.id.personal_gb_back, "field 'personalGbBack'", PersonalView.class);
    // Kept so unbind can clear the listener even after the target's field has been nulled.
    personalGbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productIntroduce = Utils.findRequiredViewAsType(source, R.id.product_introduce, "field 'productIntroduce'", TextView.class);
    target.mainDocIco = Utils.findRequiredViewAsType(source, R.id.main_doc_ico, "field 'mainDocIco'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.consult_doc, "field 'consultDoc' and method 'onViewClicked'");
    target.consultDoc = Utils.castView(view, R.id.consult_doc, "field 'consultDoc'", PersonalView.class);
    consultDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.productIntroducePic = Utils.findRequiredViewAsType(source, R.id.product_introduce_pic, "field 'productIntroducePic'", LinearLayout.class);
    // fouseView is stored as a plain View, so no cast check applies.
    target.fouseView = Utils.findRequiredView(source, R.id.fouse_view, "field 'fouseView'");
    target.guideIv = Utils.findRequiredViewAsType(source, R.id.guide_iv, "field 'guideIv'", MyLoadingImage.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    target.progressLog = Utils.findRequiredViewAsType(source, R.id.progressLog, "field 'progressLog'", LinearLayout.class);
    // Every field is required, so a layout missing any of these ids makes the whole binding fail
    // at construction.
    target.bootVideo = Utils.findRequiredViewAsType(source, R.id.bootVideo, "field 'bootVideo'", TXCloudVideoView.class);
  }

  @Override
  public void unbind() {
    AgencyDetailsActivtiy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalGbBack = null;
    target.headIcon = null;
    target.productName = null;
    target.productIntroduce = null;
    target.mainDocIco = null;
    target.consultDoc = null;
    target.productIntroducePic = null;
    target.fouseView = null;
    target.guideIv = null;
    target.progressText = null;
    target.progressLog = null;
    target.bootVideo = null;

    // Removing the listeners drops the references to target held by the anonymous listener
    // classes.
    personalGbBackView.setOnClickListener(null);
    personalGbBackView = null;
    consultDocView.setOnClickListener(null);
    consultDocView = null;
  }
}
