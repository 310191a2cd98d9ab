/*
 * Attaches KTVSelectPopup to its layout by finding five required views by id and storing them in
 * the popup's fields. No click listeners are set here, because KTVSelectPopup assigns its own in
 * initView. unbind clears those fields and throws if it is called a second time.
 */
package com.pribefen.ybyuser.popup;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class KTVSelectPopup_ViewBinding implements Unbinder {
  private KTVSelectPopup target;

  @UiThread
  public KTVSelectPopup_ViewBinding(KTVSelectPopup target, View source) {
    this.target = target;

    target.roomIco = Utils.findRequiredViewAsType(source, R.id.room_ico, "field 'roomIco'", ImageView.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hintText, "field 'hintText'", TextView.class);
    target.attention = Utils.findRequiredViewAsType(source, R.id.attention, "field 'attention'", Button.class);
    target.joinRoom = Utils.findRequiredViewAsType(source, R.id.joinRoom, "field 'joinRoom'", Button.class);
  }

  @Override
  public void unbind() {
    KTVSelectPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomIco = null;
    target.roomName = null;
    target.hintText = null;
    target.attention = null;
    target.joinRoom = null;
  }
}
