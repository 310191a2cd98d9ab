package com.view.androidtvwidget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A page's frame of boxes: the box brought to the front (the focused one, when it grows) is
 * drawn last, over its neighbours, while the boxes keep their places and focus order.
 */
public class FrameMainLayout extends FrameLayout {

    private final WidgetTvViewBring mWidgetTvViewBring;

    public FrameMainLayout(Context context) {
        this(context, null);
    }

    public FrameMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
        mWidgetTvViewBring = new WidgetTvViewBring(this);
    }

    @Override
    public void bringChildToFront(View child) {
        mWidgetTvViewBring.bringChildToFront(this, child);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return mWidgetTvViewBring.getChildDrawingOrder(childCount, i);
    }
}
