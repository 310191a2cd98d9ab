/*
 * A LinearLayout with the three standard view constructors; its requestLayout override only calls
 * the superclass, so it measures and lays out exactly like a plain LinearLayout.
 */
package com.pribefen.ybytv.drivebuy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutBuy extends LinearLayout {
    public LinearLayoutBuy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LinearLayoutBuy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutBuy(Context context) {
        super(context);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

}
