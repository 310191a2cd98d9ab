/*
 * Sizes the RecyclerView once from its first item: the width comes from the width spec, the height
 * is that item's height times the span count, and later passes reuse the cached size.
 */
package com.pribefen.ybyuser.myview.view.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AutoGridLayoutManager extends GridLayoutManager {

    /**
     * The height stays 0 until an item exists, and once it is positive it is never recomputed.
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    public AutoGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public AutoGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // measure once from the first child: full width, child height times span count
        if(measuredHeight <= 0 && state.getItemCount() > 0) {
            View view = recycler.getViewForPosition(0);
            if(view != null) {
                view.measure(widthSpec, heightSpec);
                measuredWidth = View.MeasureSpec.getSize(widthSpec);
                // For example, a 120 px item with 3 spans gives 360 px.
                measuredHeight = view.getMeasuredHeight() * getSpanCount();
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
