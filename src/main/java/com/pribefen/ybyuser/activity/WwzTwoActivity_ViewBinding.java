/*
 * Binds the views of a WwzTwoActivity layout into that activity's fields by resource id, and later
 * clears them. One constructor takes only the activity and searches its window's decor view; the
 * other takes an explicit root view. Each field is looked up with Butter Knife's
 * findRequiredViewAsType and cast to the widget type declared for it. unbind drops the held
 * activity and sets every bound field back to null, and a second call throws
 * IllegalStateException.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.myview.WwzScrollview;

public class WwzTwoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null in unbind, which is how a repeated
   * unbind is detected.
   */
  private WwzTwoActivity target;

  public WwzTwoActivity_ViewBinding(WwzTwoActivity target) {
    // The decor view is the search root, so the activity's content view must already be set before
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WwzTwoActivity_ViewBinding(WwzTwoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or if the view found is not the named
    // class; the quoted string names the field in that error.
    target.keshiName = Utils.findRequiredViewAsType(source, R.id.keshi_name, "field 'keshiName'", TextView.class);
    target.wwzTwoLast = Utils.findRequiredViewAsType(source, R.id.wwz_two_last, "field 'wwzTwoLast'", Button.class);
    target.wwzTwoNext = Utils.findRequiredViewAsType(source, R.id.wwz_two_next, "field 'wwzTwoNext'", Button.class);
    target.wwzTwoYeshu = Utils.findRequiredViewAsType(source, R.id.wwz_two_yeshu, "field 'wwzTwoYeshu'", TextView.class);
    target.wwzTwoHuiIv = Utils.findRequiredViewAsType(source, R.id.wwz_two_hui_iv, "field 'wwzTwoHuiIv'", ImageView.class);
    target.wwzDocBaoyueTv = Utils.findRequiredViewAsType(source, R.id.wwz_doc_baoyue_tv, "field 'wwzDocBaoyueTv'", TextView.class);
    target.wwzTwoBaoyueBtn = Utils.findRequiredViewAsType(source, R.id.wwz_two_baoyue_btn, "field 'wwzTwoBaoyueBtn'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", Button.class);
    // Here the field name differs from the id; the pairing is made by R.id alone, so renaming
    // either side must keep this line in step.
    target.nodoc_tv = Utils.findRequiredViewAsType(source, R.id.wwz_two_nodoc, "field 'nodoc_tv'", TextView.class);
    target.wwzTwoHs = Utils.findRequiredViewAsType(source, R.id.wwz_two_hs, "field 'wwzTwoHs'", LinearLayout.class);
    target.wwzTwoScrollview = Utils.findRequiredViewAsType(source, R.id.wwz_two_Scrollview, "field 'wwzTwoScrollview'", WwzScrollview.class);
    target.wwzTwoGuanggaoBig = Utils.findRequiredViewAsType(source, R.id.wwz_two_guanggao_big, "field 'wwzTwoGuanggaoBig'", ImageView.class);
    target.wwzTwoGuanggaoSomll = Utils.findRequiredViewAsType(source, R.id.wwz_two_guanggao_somll, "field 'wwzTwoGuanggaoSomll'", ImageView.class);
    target.guideIv = Utils.findRequiredViewAsType(source, R.id.guide_iv, "field 'guideIv'", MyLoadingImage.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    target.progressLog = Utils.findRequiredViewAsType(source, R.id.progressLog, "field 'progressLog'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WwzTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the null check above rejects any later call,
    // even if clearing a field were to fail.
    this.target = null;

    target.keshiName = null;
    target.wwzTwoLast = null;
    target.wwzTwoNext = null;
    target.wwzTwoYeshu = null;
    target.wwzTwoHuiIv = null;
    target.wwzDocBaoyueTv = null;
    target.wwzTwoBaoyueBtn = null;
    target.back = null;
    target.nodoc_tv = null;
    target.wwzTwoHs = null;
    target.wwzTwoScrollview = null;
    target.wwzTwoGuanggaoBig = null;
    target.wwzTwoGuanggaoSomll = null;
    target.guideIv = null;
    target.progressText = null;
    target.progressLog = null;
  }
}
