/*
 * Looks up DuoRenActivity's title, name, back button, local video area, five remote video slots
 * and slogan in a view tree, and stores each one on the activity's fields. It also wires the back
 * button's click to onBackClicked. Each remote slot contributes four views: a container, a label,
 * a bar and a remove icon. The constructor does every lookup at once. unbind reverses this by
 * clearing every field and the back button's listener, and it may be called only once.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.BackButton;

public class DuoRenActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private DuoRenActivity target;

  /**
   * Keeps the back button view so that unbind can still detach its click listener after the
   * activity's field has been cleared.
   */
  private View view2131230812;

  /**
   * Uses the window's decor view as the search root, so the lookups cover the whole window. The
   * layout must already be set, or the required lookups below throw.
   */
  public DuoRenActivity_ViewBinding(DuoRenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DuoRenActivity_ViewBinding(final DuoRenActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing from
    // the source tree. Typed lookups also throw if the view is not of the given class. A layout
    // without one of these ids therefore fails here rather than later with a null.
    target.titleType = Utils.findRequiredViewAsType(source, R.id.title_type, "field 'titleType'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The back view is looked up once and used for both the field and the listener, which is why
    // finding and casting are separate steps here.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", BackButton.class);
    view2131230812 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
    target.renderLocalvideo = Utils.findRequiredViewAsType(source, R.id.render_localvideo, "field 'renderLocalvideo'", LinearLayout.class);
    target.renderLocalvideoText = Utils.findRequiredViewAsType(source, R.id.render_localvideo_text, "field 'renderLocalvideoText'", TextView.class);
    target.renderLocalvideoBar = Utils.findRequiredViewAsType(source, R.id.render_localvideo_bar, "field 'renderLocalvideoBar'", LinearLayout.class);
    // Remote slots 1 to 5 all follow the same pattern of container, label text and bar. Their
    // remove icons are bound after all five slots.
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
    target.renderRemote1Remove = Utils.findRequiredViewAsType(source, R.id.render_remote1_remove, "field 'renderRemote1Remove'", ImageView.class);
    target.renderRemote2Remove = Utils.findRequiredViewAsType(source, R.id.render_remote2_remove, "field 'renderRemote2Remove'", ImageView.class);
    target.renderRemote3Remove = Utils.findRequiredViewAsType(source, R.id.render_remote3_remove, "field 'renderRemote3Remove'", ImageView.class);
    target.renderRemote4Remove = Utils.findRequiredViewAsType(source, R.id.render_remote4_remove, "field 'renderRemote4Remove'", ImageView.class);
    target.renderRemote5Remove = Utils.findRequiredViewAsType(source, R.id.render_remote5_remove, "field 'renderRemote5Remove'", ImageView.class);
    target.slogan = Utils.findRequiredViewAsType(source, R.id.slogan, "field 'slogan'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before nulling the field. A second unbind then finds null and
    // throws, while this call can still clear the activity's fields.
    DuoRenActivity target = this.target;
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
    target.renderRemote1Remove = null;
    target.renderRemote2Remove = null;
    target.renderRemote3Remove = null;
    target.renderRemote4Remove = null;
    target.renderRemote5Remove = null;
    target.slogan = null;

    // Detaching the listener removes the reference that the anonymous listener holds from the view
    // back to the activity.
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
  }
}
