/*
 * Binds the eight @BindView fields of WwzOneActivity to their views and clears them again on
 * unbind. Each lookup fails with the field's name if the layout lacks that id, and unbind may be
 * called only once.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class WwzOneActivity_ViewBinding implements Unbinder {
  private WwzOneActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this
   * runs.
   */
  public WwzOneActivity_ViewBinding(WwzOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each field by id under source and checks it against the declared view type.
   */
  public WwzOneActivity_ViewBinding(WwzOneActivity target, View source) {
    this.target = target;

    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    target.progressLog = Utils.findRequiredViewAsType(source, R.id.progressLog, "field 'progressLog'", LinearLayout.class);
    target.wwz_free = Utils.findRequiredViewAsType(source, R.id.wwz_free, "field 'wwz_free'", LinearLayout.class);
    target.free = Utils.findRequiredViewAsType(source, R.id.free, "field 'free'", LinearLayout.class);
    target.free_lin = Utils.findRequiredViewAsType(source, R.id.free_lin, "field 'free_lin'", LinearLayout.class);
    target.free_button = Utils.findRequiredViewAsType(source, R.id.free_button, "field 'free_button'", LinearLayout.class);
    target.docLiveBtn = Utils.findRequiredViewAsType(source, R.id.doc_live_btn, "field 'docLiveBtn'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    WwzOneActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressText = null;
    target.progressLog = null;
    target.wwz_free = null;
    target.free = null;
    target.free_lin = null;
    target.free_button = null;
    target.docLiveBtn = null;
    target.title = null;
  }
}
