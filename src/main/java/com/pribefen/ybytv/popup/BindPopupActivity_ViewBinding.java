/*
 * Connects `BindPopupActivity` to its layout. It looks up `text`, `etSim`, `queding` and `quxiao`
 * by id and assigns them to the target's fields. It also routes clicks on the last three to
 * `onViewClicked` through debounced listeners. The clickable views are kept so `unbind` can remove
 * their listeners and clear the target's fields.
 */
package com.pribefen.ybytv.popup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.lib.R;

public class BindPopupActivity_ViewBinding implements Unbinder {
  private BindPopupActivity target;

  private View etSimClickView;
  private View quedingClickView;
  private View quxiaoClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * before this constructor runs.
   */
  public BindPopupActivity_ViewBinding(BindPopupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPopupActivity_ViewBinding(final BindPopupActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing or the view has another type. Here
    // `text` is looked up with the lib `R`, while the other three use the ybyuser `R`.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, com.pribefen.ybyuser.R.id.et_sim, "field 'etSim' and method 'onViewClicked'");
    target.etSim = Utils.castView(view, com.pribefen.ybyuser.R.id.et_sim, "field 'etSim'", TextView.class);
    etSimClickView = view;
    // Butter Knife's `DebouncingOnClickListener` drops clicks that come in rapid succession. A
    // double tap on `queding` therefore reaches `onViewClicked` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.pribefen.ybyuser.R.id.queding, "field 'queding' and method 'onViewClicked'");
    target.queding = Utils.castView(view, com.pribefen.ybyuser.R.id.queding, "field 'queding'", Button.class);
    quedingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.pribefen.ybyuser.R.id.quxiao, "field 'quxiao' and method 'onViewClicked'");
    target.quxiao = Utils.castView(view, com.pribefen.ybyuser.R.id.quxiao, "field 'quxiao'", Button.class);
    quxiaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindPopupActivity target = this.target;
    // `target` is cleared as the first step of unbinding, so a second call to `unbind` throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.etSim = null;
    target.queding = null;
    target.quxiao = null;

    etSimClickView.setOnClickListener(null);
    etSimClickView = null;
    quedingClickView.setOnClickListener(null);
    quedingClickView = null;
    quxiaoClickView.setOnClickListener(null);
    quxiaoClickView = null;
  }
}
