package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener whether it stands at the top, at the bottom or between.
 */
public class WwzScrollview extends ScrollView {

    public interface OnScrollListener {
        void onZhongScroll();

        void onTopScroll();

        void onBttomScroll();
    }

    private OnScrollListener onScrollListener;

    public WwzScrollview(Context context) {
        super(context);
    }

    public WwzScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null) {
            return;
        }
        if (t <= 0) {
            onScrollListener.onTopScroll();
        } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            onScrollListener.onBttomScroll();
        } else {
            onScrollListener.onZhongScroll();
        }
    }
}
