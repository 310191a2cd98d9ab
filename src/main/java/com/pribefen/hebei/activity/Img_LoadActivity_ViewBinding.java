/*
 * Binds Img_LoadActivity's list, back button, image container, big image, title, description, rule
 * and QR views from a root view into the activity's fields. Back-button clicks go to
 * onViewClicked, which finishes the activity. With one argument the window's decor view serves as
 * the root. unbind nulls all these fields and removes the click listener; because the target
 * reference is cleared first, a second call throws.
 */
package com.pribefen.hebei.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

public class Img_LoadActivity_ViewBinding implements Unbinder {
  private Img_LoadActivity target;

  private View view2131230812;

  public Img_LoadActivity_ViewBinding(Img_LoadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Img_LoadActivity_ViewBinding(final Img_LoadActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    view2131230812 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double press
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.image_lay = Utils.findRequiredViewAsType(source, R.id.image_lay, "field 'image_lay'", RelativeLayout.class);
    target.bigImage = Utils.findRequiredViewAsType(source, R.id.big_image, "field 'bigImage'", ImageView.class);
    // The title id comes from the library module's R class, not the app's.
    target.title = Utils.findRequiredViewAsType(source, com.pribefen.lib.R.id.title, "field 'title'", TextView.class);
    target.miaoshu = Utils.findRequiredViewAsType(source, R.id.miaoshu, "field 'miaoshu'", TextView.class);
    target.guize = Utils.findRequiredViewAsType(source, R.id.guize, "field 'guize'", TextView.class);
    target.erweima = Utils.findRequiredViewAsType(source, R.id.erweima, "field 'erweima'", ImageView.class);
  }

  @Override
  public void unbind() {
    Img_LoadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.back = null;
    target.image_lay = null;
    target.bigImage = null;
    target.title = null;
    target.miaoshu = null;
    target.guize = null;
    target.erweima = null;

    // The listener is removed through this kept reference because the back field has already been
    // nulled.
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
  }
}
