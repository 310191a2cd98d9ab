/*
 * Fills DuoRenActivity2's view fields from the layout and routes taps on the back button to
 * onViewClicked. The one-argument constructor uses the activity's window decor view as the root
 * for every lookup. Each lookup is required, so a missing id or a view of the wrong type fails
 * during binding instead of leaving a null field. unbind clears all the fields and the click
 * listener and may be called only once.
 */
package com.pribefen.ybyuser.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class DuoRenActivity2_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private DuoRenActivity2 target;

  /**
   * Keeps the back view so that unbind can detach the click listener that was set here.
   */
  private View view2131230812;

  /**
   * Binds against the whole window, so every id is searched in the activity's full view tree.
   */
  public DuoRenActivity2_ViewBinding(DuoRenActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the activity's content view is set, or the required lookups fail.
   */
  public DuoRenActivity2_ViewBinding(final DuoRenActivity2 target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.renderLocalvideo = Utils.findRequiredViewAsType(source, R.id.render_localvideo, "field 'renderLocalvideo'", LinearLayout.class);
    target.renderRemote1 = Utils.findRequiredViewAsType(source, R.id.render_remote1, "field 'renderRemote1'", LinearLayout.class);
    target.renderRemote2 = Utils.findRequiredViewAsType(source, R.id.render_remote2, "field 'renderRemote2'", LinearLayout.class);
    target.renderRemote3 = Utils.findRequiredViewAsType(source, R.id.render_remote3, "field 'renderRemote3'", LinearLayout.class);
    target.renderRemote4 = Utils.findRequiredViewAsType(source, R.id.render_remote4, "field 'renderRemote4'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.renderRemote1Text = Utils.findRequiredViewAsType(source, R.id.render_remote1_text, "field 'renderRemote1Text'", TextView.class);
    target.renderLocalvideoText = Utils.findRequiredViewAsType(source, R.id.render_localvideo_text, "field 'renderLocalvideoText'", TextView.class);
    target.renderRemote2Text = Utils.findRequiredViewAsType(source, R.id.render_remote2_text, "field 'renderRemote2Text'", TextView.class);
    target.renderRemote3Text = Utils.findRequiredViewAsType(source, R.id.render_remote3_text, "field 'renderRemote3Text'", TextView.class);
    target.renderRemote4Text = Utils.findRequiredViewAsType(source, R.id.render_remote4_text, "field 'renderRemote4Text'", TextView.class);
    target.renderRemote2Swith = Utils.findRequiredViewAsType(source, R.id.render_remote2_swith, "field 'renderRemote2Swith'", ImageView.class);
    target.renderRemote2Bar = Utils.findRequiredViewAsType(source, R.id.render_remote2_bar, "field 'renderRemote2Bar'", LinearLayout.class);
    target.renderRemote3Swith = Utils.findRequiredViewAsType(source, R.id.render_remote3_swith, "field 'renderRemote3Swith'", ImageView.class);
    target.renderRemote3Bar = Utils.findRequiredViewAsType(source, R.id.render_remote3_bar, "field 'renderRemote3Bar'", LinearLayout.class);
    target.renderRemote4Swith = Utils.findRequiredViewAsType(source, R.id.render_remote4_swith, "field 'renderRemote4Swith'", ImageView.class);
    target.renderRemote4Bar = Utils.findRequiredViewAsType(source, R.id.render_remote4_bar, "field 'renderRemote4Bar'", LinearLayout.class);
    target.renderRemote1Swith = Utils.findRequiredViewAsType(source, R.id.render_remote1_swith, "field 'renderRemote1Swith'", ImageView.class);
    target.renderRemote1Bar = Utils.findRequiredViewAsType(source, R.id.render_remote1_bar, "field 'renderRemote1Bar'", LinearLayout.class);
    target.renderLocalvideoBar = Utils.findRequiredViewAsType(source, R.id.render_localvideo_bar, "field 'renderLocalvideoBar'", LinearLayout.class);
    target.titleType = Utils.findRequiredViewAsType(source, R.id.title_type, "field 'titleType'", TextView.class);
    // The back view is fetched once and then cast, because it serves both as a field and as a
    // click source; the description covers both uses.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    view2131230812 = view;
    // ButterKnife's debouncing listener ignores taps that arrive before the previous tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.callNotice = Utils.findRequiredViewAsType(source, R.id.call_notice, "field 'callNotice'", LinearLayout.class);
    target.shopNotice = Utils.findRequiredViewAsType(source, R.id.shop_notice, "field 'shopNotice'", LinearLayout.class);
    target.renderRemote5 = Utils.findRequiredViewAsType(source, R.id.render_remote5, "field 'renderRemote5'", LinearLayout.class);
    target.renderRemote5Text = Utils.findRequiredViewAsType(source, R.id.render_remote5_text, "field 'renderRemote5Text'", TextView.class);
    target.renderRemote5Swith = Utils.findRequiredViewAsType(source, R.id.render_remote5_swith, "field 'renderRemote5Swith'", ImageView.class);
    target.renderRemote5Bar = Utils.findRequiredViewAsType(source, R.id.render_remote5_bar, "field 'renderRemote5Bar'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    DuoRenActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.renderLocalvideo = null;
    target.renderRemote1 = null;
    target.renderRemote2 = null;
    target.renderRemote3 = null;
    target.renderRemote4 = null;
    target.name = null;
    target.renderRemote1Text = null;
    target.renderLocalvideoText = null;
    target.renderRemote2Text = null;
    target.renderRemote3Text = null;
    target.renderRemote4Text = null;
    target.renderRemote2Swith = null;
    target.renderRemote2Bar = null;
    target.renderRemote3Swith = null;
    target.renderRemote3Bar = null;
    target.renderRemote4Swith = null;
    target.renderRemote4Bar = null;
    target.renderRemote1Swith = null;
    target.renderRemote1Bar = null;
    target.renderLocalvideoBar = null;
    target.titleType = null;
    target.back = null;
    target.callNotice = null;
    target.shopNotice = null;
    target.renderRemote5 = null;
    target.renderRemote5Text = null;
    target.renderRemote5Swith = null;
    target.renderRemote5Bar = null;

    // Detaching the listener stops the button from keeping a reference to the activity after
    // unbinding.
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
  }
}
