/*
 * Binds the views of a CommodityAcivity layout to the activity's fields and wires two of them to
 * click handlers, then undoes both on request. The constructor looks up each view by id under the
 * source view, casts it to the field's type and assigns it to the target. The back view and the
 * pay view also get debouncing listeners that call the activity's onViewClicked overloads, and are
 * kept in this object's own fields. unbind nulls every bound field and detaches both listeners,
 * and may run only once.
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
import com.pribefen.ybyuser.myview.MyLoadingImage;
import com.pribefen.ybyuser.myview.PersonalView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class CommodityAcivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the marker that bindings were already
     * cleared.
     */
    private CommodityAcivity target;

    /**
     * Keeps the clickable back view so unbind can still reach it after the activity's own field
     * has been nulled.
     */
    private View view2131231950;
    private View view2131231999;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    public CommodityAcivity_ViewBinding(CommodityAcivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommodityAcivity_ViewBinding(final CommodityAcivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, with a message naming both the field and
        // the click method.
        view = Utils.findRequiredView(source, R.id.personal_gb_back, "field 'personalGbBack' and method 'onViewClicked'");
        target.personalGbBack = Utils.castView(view, R.id.personal_gb_back, "field 'personalGbBack'", PersonalView.class);
        view2131231950 = view;
        // ButterKnife's debouncing listener collapses rapid repeated clicks into a single doClick
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
        target.productIntroduce = Utils.findRequiredViewAsType(source, R.id.product_introduce, "field 'productIntroduce'", TextView.class);
        target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.product_pay, "field 'productPay' and method 'onViewClicked'");
        target.productPay = Utils.castView(view, R.id.product_pay, "field 'productPay'", PersonalView.class);
        view2131231999 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The pay view passes the clicked view, unlike the back view, which calls the
                // no-argument overload.
                target.onViewClicked(p0);
            }
        });
        target.productIntroducePic = Utils.findRequiredViewAsType(source, R.id.product_introduce_pic, "field 'productIntroducePic'", LinearLayout.class);
        target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", ImageView.class);
        // Bound as a plain View with no cast, so any widget type with this id is accepted.
        target.fouseView = Utils.findRequiredView(source, R.id.fouse_view, "field 'fouseView'");
        target.guideIv = Utils.findRequiredViewAsType(source, R.id.guide_iv, "field 'guideIv'", MyLoadingImage.class);
        target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
        target.progressLog = Utils.findRequiredViewAsType(source, R.id.progressLog, "field 'progressLog'", LinearLayout.class);
        target.bootVideo = Utils.findRequiredViewAsType(source, R.id.bootVideo, "field 'bootVideo'", TXCloudVideoView.class);
    }

    @Override
    public void unbind() {
        CommodityAcivity target = this.target;
        // A second unbind fails here instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.personalGbBack = null;
        target.productName = null;
        target.productIntroduce = null;
        target.productPrice = null;
        target.productPay = null;
        target.productIntroducePic = null;
        target.headIcon = null;
        target.fouseView = null;
        target.guideIv = null;
        target.progressText = null;
        target.progressLog = null;
        target.bootVideo = null;

        // Listeners are removed through the saved references, because the target's fields were
        // already cleared above.
        view2131231950.setOnClickListener(null);
        view2131231950 = null;
        view2131231999.setOnClickListener(null);
        view2131231999 = null;
    }
}
