/*
 * A TextView with the three standard view constructors; requestLayout simply forwards to the
 * superclass, so its layout behaviour matches a plain TextView.
 */
package com.pribefen.ybytv.drivebuy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewBuy extends TextView {
    public TextViewBuy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextViewBuy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewBuy(Context context) {
        super(context);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

}
