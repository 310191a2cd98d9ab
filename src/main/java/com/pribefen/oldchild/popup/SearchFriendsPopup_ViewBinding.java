/*
 * Connects the inflated search_friends_popup views to the fields of a SearchFriendsPopup and
 * routes back button clicks to its onViewClicked. The constructor looks up each view by id and
 * fails with a descriptive error if one is missing or has the wrong type. unbind clears those
 * fields and the click listener, and a second call throws because target is already null.
 */
package com.pribefen.oldchild.popup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.oldchild.myview.BackButton;
import com.pribefen.ybyuser.R;

public class SearchFriendsPopup_ViewBinding implements Unbinder {
  private SearchFriendsPopup target;

  private View backButtonView;

  public SearchFriendsPopup_ViewBinding(final SearchFriendsPopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.backButton, "field 'backButton'", BackButton.class);
    backButtonView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after an earlier one, so a
    // fast double tap dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.textHint, "field 'textHint'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFriendsPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.mRecyclerView = null;
    target.textHint = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
