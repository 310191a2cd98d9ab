package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A programme's picture in the Shanghai video grid; it grows a little while it has the focus.
 */
public class ShangHaiVideoRl extends ImageView {

    public ShangHaiVideoRl(Context context) {
        this(context, null);
    }

    public ShangHaiVideoRl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        float scale = gainFocus ? 1.1f : 1f;
        animate().scaleX(scale).scaleY(scale).setDuration(150).start();
    }
}
