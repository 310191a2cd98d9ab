/*
 * Connects the activity's view fields to the views in its layout and routes clicks on the back
 * button and the consult view to onViewClicked. Binding happens once in the constructor, which
 * looks up each required id under a root view and casts it to the field's type. unbind reverses
 * this by clearing the fields and removing the two click listeners. The two view fields exist so
 * that unbind can still reach the clicked views after the activity's fields are nulled.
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
import com.pribefen.ybyuser.myview.CircleImageView;
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.myview.PersonalView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class ZhuLaoDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which also uses it to detect a second call.
     */
    private ZhuLaoDetailsActivity target;

    private View view2131231950;
    private View view2131230991;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's window can be
     * found.
     */
    public ZhuLaoDetailsActivity_ViewBinding(ZhuLaoDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ZhuLaoDetailsActivity_ViewBinding(final ZhuLaoDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted description if the id is absent from the layout, so
        // every bound id must exist in the layout or binding stops at that line.
        view = Utils.findRequiredView(source, R.id.personal_gb_back, "field 'personalGbBack' and method 'onViewClicked'");
        target.personalGbBack = Utils.castView(view, R.id.personal_gb_back, "field 'personalGbBack'", Button.class);
        view2131231950 = view;
        // The debouncing listener drops a repeat click that comes in before the previous one has
        // been handled, then passes the view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", ImageView.class);
        target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
        target.productIntroduce = Utils.findRequiredViewAsType(source, R.id.product_introduce, "field 'productIntroduce'", TextView.class);
        target.mainDocIco = Utils.findRequiredViewAsType(source, R.id.main_doc_ico, "field 'mainDocIco'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.consult_doc, "field 'consultDoc' and method 'onViewClicked'");
        target.consultDoc = Utils.castView(view, R.id.consult_doc, "field 'consultDoc'", PersonalView.class);
        view2131230991 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.productIntroducePic = Utils.findRequiredViewAsType(source, R.id.product_introduce_pic, "field 'productIntroducePic'", LinearLayout.class);
        // fouseView is bound as a plain View, so no cast is needed.
        target.fouseView = Utils.findRequiredView(source, R.id.fouse_view, "field 'fouseView'");
        target.guideIv = Utils.findRequiredViewAsType(source, R.id.guide_iv, "field 'guideIv'", MyLoadingImage.class);
        target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
        target.progressLog = Utils.findRequiredViewAsType(source, R.id.progressLog, "field 'progressLog'", LinearLayout.class);
        target.bootVideo = Utils.findRequiredViewAsType(source, R.id.bootVideo, "field 'bootVideo'", TXCloudVideoView.class);
    }

    @Override
    public void unbind() {
        ZhuLaoDetailsActivity target = this.target;
        // A second unbind throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.personalGbBack = null;
        target.headIcon = null;
        target.productName = null;
        target.productIntroduce = null;
        target.mainDocIco = null;
        target.consultDoc = null;
        target.productIntroducePic = null;
        target.fouseView = null;
        target.guideIv = null;
        target.progressText = null;
        target.progressLog = null;
        target.bootVideo = null;

        // The listeners are removed from the held views so they stop referencing the activity
        // through their anonymous classes.
        view2131231950.setOnClickListener(null);
        view2131231950 = null;
        view2131230991.setOnClickListener(null);
        view2131230991 = null;
    }
}
