/*
 * Connects HBMainActivity's views to its layout by id. Clicks on video_call and about_as go to
 * onViewClicked through DebouncingOnClickListener, and unbind undoes all of it. The one-argument
 * constructor searches the activity's decor view. Each required view is looked up with
 * ButterKnife's Utils, which fails with an exception when the id is missing or has the wrong type.
 */
package com.pribefen.hebei.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribefen.ybyuser.R;
import com.view.androidtvwidget.view.OpenTabHost;

public class HBMainActivity_ViewBinding implements Unbinder {
    private HBMainActivity target;

    /**
     * The two clickable views are kept so unbind can remove their click listeners.
     */
    private View view7f08075f;
    private View view7f080018;

    public HBMainActivity_ViewBinding(HBMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HBMainActivity_ViewBinding(final HBMainActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.video_call, "field 'videoCall' and method 'onViewClicked'");
        target.videoCall = Utils.castView(view, R.id.video_call, "field 'videoCall'", ImageView.class);
        view7f08075f = view;
        // Both buttons share target.onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_as, "field 'aboutAs' and method 'onViewClicked'");
        target.aboutAs = Utils.castView(view, R.id.about_as, "field 'aboutAs'", ImageView.class);
        view7f080018 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.mOpenTabHost = Utils.findRequiredViewAsType(source, R.id.openTabHost, "field 'mOpenTabHost'", OpenTabHost.class);
        target.vpMainLay = Utils.findRequiredViewAsType(source, R.id.vp_main_lay, "field 'vpMainLay'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HBMainActivity target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoCall = null;
        target.aboutAs = null;
        target.viewpager = null;
        target.mOpenTabHost = null;
        target.vpMainLay = null;

        view7f08075f.setOnClickListener(null);
        view7f08075f = null;
        view7f080018.setOnClickListener(null);
        view7f080018 = null;
    }
}
