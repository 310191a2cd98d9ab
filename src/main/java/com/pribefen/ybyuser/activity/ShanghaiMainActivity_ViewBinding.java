package com.pribefen.ybyuser.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;

/**
 * Binds the side panel of ShanghaiMainActivity: the more button (onViewClicked()), its three
 * entries (onViewClicked(View)) and the WeChat name. unbind may run only once.
 */
public class ShanghaiMainActivity_ViewBinding implements Unbinder {
  private ShanghaiMainActivity target;

  @UiThread
  public ShanghaiMainActivity_ViewBinding(ShanghaiMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShanghaiMainActivity_ViewBinding(final ShanghaiMainActivity target, View source) {
    this.target = target;

    target.btn_more = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btn_more' and method 'onViewClicked'", ImageView.class);
    target.btn_more.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    DebouncingOnClickListener panel = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    target.duofangtonghua = Utils.findRequiredViewAsType(source, R.id.duofangtonghua, "field 'duofangtonghua' and method 'onViewClicked'", LinearLayout.class);
    target.duofangtonghua.setOnClickListener(panel);
    target.wechat_bind = Utils.findRequiredViewAsType(source, R.id.wechat_bind, "field 'wechat_bind' and method 'onViewClicked'", LinearLayout.class);
    target.wechat_bind.setOnClickListener(panel);
    target.user_treaty = Utils.findRequiredViewAsType(source, R.id.user_treaty, "field 'user_treaty' and method 'onViewClicked'", LinearLayout.class);
    target.user_treaty.setOnClickListener(panel);
    target.wechat_name = Utils.findRequiredViewAsType(source, R.id.wechat_name, "field 'wechat_name'", TextView.class);
  }

  @Override
  public void unbind() {
    ShanghaiMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_more.setOnClickListener(null);
    target.duofangtonghua.setOnClickListener(null);
    target.wechat_bind.setOnClickListener(null);
    target.user_treaty.setOnClickListener(null);
    target.btn_more = null;
    target.duofangtonghua = null;
    target.wechat_bind = null;
    target.user_treaty = null;
    target.wechat_name = null;
  }
}
