/*
 * Binds HistoryVideoActivity's views by finding them under a root view and storing them in the
 * activity's fields, and routes back-button clicks to the activity's onViewClicked, passing the
 * clicked view along. The one-argument constructor uses the window's decor view as that root.
 * unbind reverses the work: it clears the target reference first, nulls every bound field and
 * detaches the click listener, so a second call throws.
 */
package com.pribefen.hebei.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class HistoryVideoActivity_ViewBinding implements Unbinder {
  private HistoryVideoActivity target;

  private View view2131230812;

  public HistoryVideoActivity_ViewBinding(HistoryVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryVideoActivity_ViewBinding(final HistoryVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description text when the id is absent, so the layout must
    // contain every id bound here.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    view2131230812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The progress id comes from the library module's R class, not the app's.
    target.progress = Utils.findRequiredViewAsType(source, com.pribefen.lib.R.id.progress, "field 'progress'", ImageView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LinearLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.noLayout = Utils.findRequiredViewAsType(source, R.id.no_layout, "field 'noLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HistoryVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.recyclerView = null;
    target.progress = null;
    target.loadLayout = null;
    target.tvNodata = null;
    target.noLayout = null;

    // The listener is removed through this kept reference because the back field on the activity
    // has already been nulled.
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
  }
}
