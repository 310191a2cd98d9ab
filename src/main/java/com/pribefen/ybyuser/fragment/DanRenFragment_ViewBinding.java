package com.pribefen.ybyuser.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.myview.MyLoadingImage;

/**
 * Binds the number pad, the number shown, the recent calls and the loading panel of
 * DanRenFragment; the keys and the call button go to onViewClicked.
 */
public class DanRenFragment_ViewBinding implements Unbinder {
  private DanRenFragment target;

  private View[] clicked;

  @UiThread
  public DanRenFragment_ViewBinding(final DanRenFragment target, View source) {
    this.target = target;

    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", TextView.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", TextView.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", TextView.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", TextView.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.five, "field 'five'", TextView.class);
    target.six = Utils.findRequiredViewAsType(source, R.id.six, "field 'six'", TextView.class);
    target.seven = Utils.findRequiredViewAsType(source, R.id.seven, "field 'seven'", TextView.class);
    target.eight = Utils.findRequiredViewAsType(source, R.id.eight, "field 'eight'", TextView.class);
    target.nine = Utils.findRequiredViewAsType(source, R.id.nine, "field 'nine'", TextView.class);
    target.zero = Utils.findRequiredViewAsType(source, R.id.zero, "field 'zero'", TextView.class);
    target.call_number = Utils.findRequiredViewAsType(source, R.id.call_number, "field 'call_number'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.call = Utils.findRequiredViewAsType(source, R.id.call, "field 'call'", RelativeLayout.class);
    target.call_list = Utils.findRequiredViewAsType(source, R.id.call_list, "field 'call_list'", ScrollView.class);
    target.lm_lv = Utils.findRequiredViewAsType(source, R.id.lm_lv, "field 'lm_lv'", LinearLayout.class);
    target.guideIv = Utils.findRequiredViewAsType(source, R.id.guide_iv, "field 'guideIv'", MyLoadingImage.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    target.progressLog = Utils.findRequiredViewAsType(source, R.id.progressLog, "field 'progressLog'", LinearLayout.class);
    target.linDanren = Utils.findRequiredViewAsType(source, R.id.lin_danren, "field 'linDanren'", LinearLayout.class);
    clicked = new View[] {target.one, target.two, target.three, target.four, target.five, target.six,
        target.seven, target.eight, target.nine, target.zero, target.call, target.delete};
    for (View view : clicked) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    DanRenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    for (View view : clicked) {
      view.setOnClickListener(null);
    }
    clicked = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.five = null;
    target.six = null;
    target.seven = null;
    target.eight = null;
    target.nine = null;
    target.zero = null;
    target.call_number = null;
    target.delete = null;
    target.call = null;
    target.call_list = null;
    target.lm_lv = null;
    target.guideIv = null;
    target.progressText = null;
    target.progressLog = null;
    target.linDanren = null;
  }
}
