/*
 * Binds every view field of DuoRenChildActivity from its layout and wires the back and invite
 * buttons to onBackClicked and onInviteFriendsClicked through ButterKnife's debouncing listener,
 * which suppresses rapid repeated clicks. The two clickable views are kept in fields so that
 * unbind can detach their listeners after nulling every bound field. A second unbind throws
 * IllegalStateException.
 */
package com.pribefen.oldchild.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.oldchild.myview.BackButton;
import com.pribefen.ybyuser.R;

public class DuoRenChildActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its being null is how a repeated unbind is detected.
   */
  private DuoRenChildActivity target;

  /**
   * The back button view, kept only so unbind can remove its click listener.
   */
  private View view2131230812;

  /**
   * The invite button view, kept for the same reason.
   */
  private View view2131231381;

  public DuoRenChildActivity_ViewBinding(DuoRenChildActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  public DuoRenChildActivity_ViewBinding(final DuoRenChildActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when an id is missing from the layout
    // or the view has another type, so the layout must contain all these ids.
    target.titleType = Utils.findRequiredViewAsType(source, R.id.title_type, "field 'titleType'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Looked up as a plain View first because the same instance is stored in the field, given the
    // listener and kept for unbind.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", BackButton.class);
    view2131230812 = view;
    // Clicks reach onBackClicked, which calls back(): offline report, conference teardown, then
    // finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.renderLocalvideo = Utils.findRequiredViewAsType(source, R.id.render_localvideo, "field 'renderLocalvideo'", LinearLayout.class);
    target.renderLocalvideoText = Utils.findRequiredViewAsType(source, R.id.render_localvideo_text, "field 'renderLocalvideoText'", TextView.class);
    target.renderLocalvideoBar = Utils.findRequiredViewAsType(source, R.id.render_localvideo_bar, "field 'renderLocalvideoBar'", LinearLayout.class);
    target.renderRemote1 = Utils.findRequiredViewAsType(source, R.id.render_remote1, "field 'renderRemote1'", LinearLayout.class);
    target.renderRemote1Text = Utils.findRequiredViewAsType(source, R.id.render_remote1_text, "field 'renderRemote1Text'", TextView.class);
    target.renderRemote1Bar = Utils.findRequiredViewAsType(source, R.id.render_remote1_bar, "field 'renderRemote1Bar'", LinearLayout.class);
    target.renderRemote2 = Utils.findRequiredViewAsType(source, R.id.render_remote2, "field 'renderRemote2'", LinearLayout.class);
    target.renderRemote2Text = Utils.findRequiredViewAsType(source, R.id.render_remote2_text, "field 'renderRemote2Text'", TextView.class);
    target.renderRemote2Bar = Utils.findRequiredViewAsType(source, R.id.render_remote2_bar, "field 'renderRemote2Bar'", LinearLayout.class);
    target.renderRemote3 = Utils.findRequiredViewAsType(source, R.id.render_remote3, "field 'renderRemote3'", LinearLayout.class);
    target.renderRemote3Text = Utils.findRequiredViewAsType(source, R.id.render_remote3_text, "field 'renderRemote3Text'", TextView.class);
    target.renderRemote3Bar = Utils.findRequiredViewAsType(source, R.id.render_remote3_bar, "field 'renderRemote3Bar'", LinearLayout.class);
    target.renderRemote4 = Utils.findRequiredViewAsType(source, R.id.render_remote4, "field 'renderRemote4'", LinearLayout.class);
    target.renderRemote4Text = Utils.findRequiredViewAsType(source, R.id.render_remote4_text, "field 'renderRemote4Text'", TextView.class);
    target.renderRemote4Bar = Utils.findRequiredViewAsType(source, R.id.render_remote4_bar, "field 'renderRemote4Bar'", LinearLayout.class);
    target.renderRemote5 = Utils.findRequiredViewAsType(source, R.id.render_remote5, "field 'renderRemote5'", LinearLayout.class);
    target.renderRemote5Text = Utils.findRequiredViewAsType(source, R.id.render_remote5_text, "field 'renderRemote5Text'", TextView.class);
    target.renderRemote5Bar = Utils.findRequiredViewAsType(source, R.id.render_remote5_bar, "field 'renderRemote5Bar'", LinearLayout.class);
    // Same pattern as the back button: field, kept view and debounced listener calling
    // onInviteFriendsClicked.
    view = Utils.findRequiredView(source, R.id.inviteFriends, "field 'inviteFriends' and method 'onInviteFriendsClicked'");
    target.inviteFriends = Utils.castView(view, R.id.inviteFriends, "field 'inviteFriends'", BackButton.class);
    view2131231381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteFriendsClicked();
      }
    });
    // The five remove icons are bound without listeners; the activity hides them in initRemotHold.
    target.renderRemote1Remove = Utils.findRequiredViewAsType(source, R.id.render_remote1_remove, "field 'renderRemote1Remove'", ImageView.class);
    target.renderRemote2Remove = Utils.findRequiredViewAsType(source, R.id.render_remote2_remove, "field 'renderRemote2Remove'", ImageView.class);
    target.renderRemote3Remove = Utils.findRequiredViewAsType(source, R.id.render_remote3_remove, "field 'renderRemote3Remove'", ImageView.class);
    target.renderRemote4Remove = Utils.findRequiredViewAsType(source, R.id.render_remote4_remove, "field 'renderRemote4Remove'", ImageView.class);
    target.renderRemote5Remove = Utils.findRequiredViewAsType(source, R.id.render_remote5_remove, "field 'renderRemote5Remove'", ImageView.class);
  }

  @Override
  public void unbind() {
    DuoRenChildActivity target = this.target;
    // This guard makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleType = null;
    target.name = null;
    target.back = null;
    target.renderLocalvideo = null;
    target.renderLocalvideoText = null;
    target.renderLocalvideoBar = null;
    target.renderRemote1 = null;
    target.renderRemote1Text = null;
    target.renderRemote1Bar = null;
    target.renderRemote2 = null;
    target.renderRemote2Text = null;
    target.renderRemote2Bar = null;
    target.renderRemote3 = null;
    target.renderRemote3Text = null;
    target.renderRemote3Bar = null;
    target.renderRemote4 = null;
    target.renderRemote4Text = null;
    target.renderRemote4Bar = null;
    target.renderRemote5 = null;
    target.renderRemote5Text = null;
    target.renderRemote5Bar = null;
    target.inviteFriends = null;
    target.renderRemote1Remove = null;
    target.renderRemote2Remove = null;
    target.renderRemote3Remove = null;
    target.renderRemote4Remove = null;
    target.renderRemote5Remove = null;

    // Detaching the listeners drops the references the anonymous listeners hold from these views
    // back to the activity.
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
    view2131231381.setOnClickListener(null);
    view2131231381 = null;
  }
}
