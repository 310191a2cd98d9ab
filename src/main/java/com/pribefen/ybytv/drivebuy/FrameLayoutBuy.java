/*
 * A FrameLayout whose requestLayout does nothing, so layout requests made on this view, and those
 * its children pass up to it, stop here and never reach the view tree.
 */
package com.pribefen.ybytv.drivebuy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameLayoutBuy extends FrameLayout {
    public FrameLayoutBuy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrameLayoutBuy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutBuy(Context context) {
        super(context);
    }

    @Override
    public void requestLayout() {
        // 不触发重新布局
    }

}
