/*
 * Fills Activity5's two LinearLayout and three TextView fields by id from a source view, throwing
 * if any id is missing or has another type, and attaches no listeners. unbind nulls the fields
 * once; a second call throws IllegalStateException.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class Activity5_ViewBinding implements Unbinder {
  private Activity5 target;

  public Activity5_ViewBinding(Activity5 target) {
    // Uses the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public Activity5_ViewBinding(Activity5 target, View source) {
    this.target = target;

    target.remoteVideo = Utils.findRequiredViewAsType(source, R.id.remoteVideo, "field 'remoteVideo'", LinearLayout.class);
    target.localVideo = Utils.findRequiredViewAsType(source, R.id.localVideo, "field 'localVideo'", LinearLayout.class);
    target.hinttext = Utils.findRequiredViewAsType(source, R.id.hinttext, "field 'hinttext'", TextView.class);
    target.hintView = Utils.findRequiredViewAsType(source, R.id.hintView, "field 'hintView'", TextView.class);
    target.hinttext2 = Utils.findRequiredViewAsType(source, R.id.hinttext2, "field 'hinttext2'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes any later unbind call fail fast.
    Activity5 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remoteVideo = null;
    target.localVideo = null;
    target.hinttext = null;
    target.hintView = null;
    target.hinttext2 = null;
  }
}
