/*
 * Binds VideoShopActivity's four views from the given source view, or from the window's decor view
 * by default, and clears them on unbind. A missing view or one of the wrong type makes
 * findRequiredViewAsType throw.
 */
package com.pribefen.hebei.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class VideoShopActivity_ViewBinding implements Unbinder {
  private VideoShopActivity target;

  public VideoShopActivity_ViewBinding(VideoShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoShopActivity_ViewBinding(VideoShopActivity target, View source) {
    this.target = target;

    target.LRecyclerView = Utils.findRequiredViewAsType(source, R.id.firstRecyclerView, "field 'LRecyclerView'", RecyclerView.class);
    target.GRecyclerView = Utils.findRequiredViewAsType(source, R.id.secondRecyclerView, "field 'GRecyclerView'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, com.pribefen.lib.R.id.progress, "field 'progress'", ImageView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoShopActivity target = this.target;
    // Unbinding twice throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a second unbind call hits the check above.
    this.target = null;

    target.LRecyclerView = null;
    target.GRecyclerView = null;
    target.progress = null;
    target.loadLayout = null;
  }
}
