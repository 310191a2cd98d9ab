/*
 * Attaches KTVSearchSongPopup to its layout: the constructor looks up seven required views by id
 * and stores them in the popup's fields. Only clearAll and delete get click listeners. Both call
 * the same onViewClicked with the clicked view, so the popup has to tell them apart by id. back is
 * bound as a field with no handler here. unbind nulls every field and removes the two listeners.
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

public class KTVSearchSongPopup_ViewBinding implements Unbinder {
  private KTVSearchSongPopup target;

  private View view7f0800fd;

  private View view7f080130;

  @UiThread
  public KTVSearchSongPopup_ViewBinding(final KTVSearchSongPopup target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", Button.class);
    target.mAlphabetListView = Utils.findRequiredViewAsType(source, R.id.mAlphabetListView, "field 'mAlphabetListView'", RecyclerView.class);
    target.songListView = Utils.findRequiredViewAsType(source, R.id.songListView, "field 'songListView'", RecyclerView.class);
    target.searText = Utils.findRequiredViewAsType(source, R.id.searText, "field 'searText'", TextView.class);
    // findRequiredView throws when the id is missing from the layout; the message names both the
    // field and its handler.
    view = Utils.findRequiredView(source, R.id.clearAll, "field 'clearAll' and method 'onViewClicked'");
    target.clearAll = Utils.castView(view, R.id.clearAll, "field 'clearAll'", Button.class);
    view7f0800fd = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables, so one tap
    // triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", Button.class);
    view7f080130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adapterDataView = Utils.findRequiredViewAsType(source, R.id.adapterDataView, "field 'adapterDataView'", TextView.class);
  }

  @Override
  public void unbind() {
    KTVSearchSongPopup target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mAlphabetListView = null;
    target.songListView = null;
    target.searText = null;
    target.clearAll = null;
    target.delete = null;
    target.adapterDataView = null;

    view7f0800fd.setOnClickListener(null);
    view7f0800fd = null;
    view7f080130.setOnClickListener(null);
    view7f080130 = null;
  }
}
