/*
 * A vertical ScrollView that changes how far it scrolls to bring a child rectangle into view. It
 * keeps a fading-edge margin above and below the rectangle so the item does not sit flush against
 * the viewport edge. The margin comes from setFadingEdge when positive, otherwise from a dimension
 * resource, and it is read again on each computeScrollDeltaToGetChildRectOnScreen call.
 */
package com.view.androidtvwidget.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.pribefen.ybyuser.R;

public class SmoothVorizontalScrollView extends ScrollView {

    /**
     * Margin in pixels; zero or negative means the fading_edge dimension resource is used instead.
     */
    private int mFadingEdge;

    public SmoothVorizontalScrollView(Context context) {
        this(context, null, 0);
    }

    public SmoothVorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothVorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFadingEdge(int fadingEdgeLength) {
        mFadingEdge = fadingEdgeLength;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // With no child there is no content to scroll, so the delta is zero.
        if (getChildCount() == 0) return 0;

        int height = getHeight();
        int screenTop = getScrollY();
        int screenBottom = screenTop + height;

        int fadingEdge = mFadingEdge > 0 ? mFadingEdge : getResources().getDimensionPixelSize(R.dimen.fading_edge);

        // 元素不在内容最顶部或最底部时，为边缘渐消效果留出空间
        if (rect.top > 0) {
            screenTop += fadingEdge;
        }
        if (rect.bottom < getChildAt(0).getHeight()) {
            screenBottom -= fadingEdge;
        }
        int scrollYDelta = 0;
        // Rect reaches below the narrowed viewport and starts below its top, so scroll down: a
        // rect taller than the viewport is aligned by its top, otherwise by its bottom. Example:
        // height 500, scrollY 0 and margin 20 give 20..480; a rect at 450..550 yields 550-480=70.
        if ((rect.bottom > screenBottom) && (rect.top > screenTop)) {
            if (rect.height() > height) {
                scrollYDelta += (rect.top - screenTop);
            } else {
                scrollYDelta += (rect.bottom - screenBottom);
            }
            // Capped by the distance from the narrowed bottom edge to the child's bottom, so the
            // scroll cannot pass the end of the content.
            int bottom = getChildAt(0).getBottom();
            int distanceToBottom = bottom - screenBottom;
            scrollYDelta = Math.min(scrollYDelta, distanceToBottom);

        } else if ((rect.top < screenTop) && (rect.bottom < screenBottom)) {
            if (rect.height() > height) {
                scrollYDelta -= (screenBottom - rect.bottom);
            } else {
                scrollYDelta -= (screenTop - rect.top);
            }

            int scrollY = getScrollY();
            int distanceToTop = -1 * scrollY;
            scrollYDelta = Math.max(scrollYDelta, distanceToTop);
        }
        return scrollYDelta;
    }

}
