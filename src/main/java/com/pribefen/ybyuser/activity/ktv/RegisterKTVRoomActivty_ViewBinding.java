/*
 * Wires RegisterKTVRoomActivty to its layout. The constructor looks up each view by id, stores it
 * in the activity's fields and attaches debounced click listeners that call the activity's
 * handlers. unbind clears those fields and listeners again. The one-argument constructor uses the
 * activity window's decor view as the search root, so ids are found anywhere in the window.
 */
package com.pribefen.ybyuser.activity.ktv;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.MonitorCameraView;

public class RegisterKTVRoomActivty_ViewBinding implements Unbinder {
  private RegisterKTVRoomActivty target;

  /**
   * Clickable views are kept so unbind can remove their listeners after the target fields are
   * cleared.
   */
  private View agreeCheckView;
  private View nextStepView;
  private View rephotographView;
  private View registerView;

  public RegisterKTVRoomActivty_ViewBinding(RegisterKTVRoomActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterKTVRoomActivty_ViewBinding(final RegisterKTVRoomActivty target, View source) {
    this.target = target;

    // A required lookup throws when the id is absent from source or the view has another type; the
    // quoted text names the field in that error.
    target.camreView = Utils.findRequiredViewAsType(source, R.id.camreView, "field 'camreView'", MonitorCameraView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.agreeCheck, "field 'agreeCheck' and method 'onAgreeCheckClicked'");
    target.agreeCheck = Utils.castView(view, R.id.agreeCheck, "field 'agreeCheck'", CheckBox.class);
    agreeCheckView = view;
    // Debounced listeners drop further clicks until a reset posted to the main thread runs, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeCheckClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onNextStepClicked'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextStepClicked();
      }
    });
    // Views without a click handler are only stored in the activity.
    target.registerCameraLayout = Utils.findRequiredViewAsType(source, R.id.register_camera_layout, "field 'registerCameraLayout'", RelativeLayout.class);
    target.roomIco = Utils.findRequiredViewAsType(source, R.id.roomIco, "field 'roomIco'", ImageView.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.roomName, "field 'roomName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rephotograph, "field 'rephotograph' and method 'onRephotographClicked'");
    target.rephotograph = Utils.castView(view, R.id.rephotograph, "field 'rephotograph'", Button.class);
    rephotographView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRephotographClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onRegisterClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClicked();
      }
    });
    target.registerShutLayout = Utils.findRequiredViewAsType(source, R.id.register_shut_layout, "field 'registerShutLayout'", RelativeLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegisterKTVRoomActivty target = this.target;
    // target is cleared first, so a second unbind call fails here instead of touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.camreView = null;
    target.agreeCheck = null;
    target.nextStep = null;
    target.registerCameraLayout = null;
    target.roomIco = null;
    target.roomName = null;
    target.rephotograph = null;
    target.register = null;
    target.registerShutLayout = null;
    target.icon = null;

    // The listeners hold target, so removing them stops the views from keeping the activity
    // reachable.
    agreeCheckView.setOnClickListener(null);
    agreeCheckView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    rephotographView.setOnClickListener(null);
    rephotographView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
