/*
 * Binds ShangHaiVideoLActivity2's videoList field to the RecyclerView with id video_list, looked
 * up from the window's decor view unless a root view is passed. unbind clears the field and the
 * stored target, and a second call throws IllegalStateException.
 */
package com.pribefen.ybyuser.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class ShangHaiVideoLActivity2_ViewBinding implements Unbinder {
  private ShangHaiVideoLActivity2 target;

  @UiThread
  public ShangHaiVideoLActivity2_ViewBinding(ShangHaiVideoLActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShangHaiVideoLActivity2_ViewBinding(ShangHaiVideoLActivity2 target, View source) {
    this.target = target;

    target.videoList = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'videoList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShangHaiVideoLActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoList = null;
  }
}
