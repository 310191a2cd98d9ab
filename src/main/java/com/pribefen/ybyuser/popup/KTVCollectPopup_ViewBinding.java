/*
 * Connects KTVCollectPopup to its layout. The constructor finds the back button, the song grid and
 * the progress label by id and stores them in the popup's fields. Back clicks go to onViewClicked
 * through a debouncing listener.
 */
package com.pribefen.ybyuser.popup;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class KTVCollectPopup_ViewBinding implements Unbinder {
  private KTVCollectPopup target;

  private View view7f08005c;

  @UiThread
  public KTVCollectPopup_ViewBinding(final KTVCollectPopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    // The back view is kept so unbind can detach its listener after clearing the fields.
    view7f08005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.songListView = Utils.findRequiredViewAsType(source, R.id.songListView, "field 'songListView'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
  }

  @Override
  public void unbind() {
    KTVCollectPopup target = this.target;
    // Calling unbind twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.songListView = null;
    target.progress = null;

    view7f08005c.setOnClickListener(null);
    view7f08005c = null;
  }
}
