/*
 * Keeps the focused descendant in view while focus moves through this horizontal scroller, and
 * lets callers jump to a page by index. The constructor registers a global focus listener, which
 * is registered again on each attach and removed on detach. On each focus change the listener
 * checks ancestry with isInsideThis, then compares the focused view's span with the scroll offset
 * and display width and scrolls with a 50-pixel margin. selectPage works out an offset from the
 * child LinearLayout.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.pribefen.ybyuser.config.MyToast;

abstract  public  class MyHorizontalScrollView extends HorizontalScrollView {
    /**
     * Reused buffers for screen coordinates and the visible frame, so focus changes do not
     * allocate.
     */
    int[] location=new int[2];
    Rect mRect=new Rect();
    private ViewTreeObserver.OnGlobalFocusChangeListener focusListener;

    public MyHorizontalScrollView(Context context) {
        super(context);
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Cleared focus and focus outside this scroller are both ignored.
                if (newFocus == null || !isInsideThis(newFocus)) {
                    return;
                }
                newFocus.getLocationOnScreen(location);
                newFocus.getWindowVisibleDisplayFrame(mRect);
                // Span of the focused view in content coordinates is its screen x plus the current
                // scroll; at scrollX 100, a 300-wide view at screen x 20 spans 120 to 420.
                int startX=location[0]+getScrollX();
                int endX=location[0]+newFocus.getRight()-newFocus.getLeft()+getScrollX();
                MyToast.makeText(getScrollX()+"="+startX+"="+endX+ "="+getDisplay().getWidth());
                // Scrolls when the view starts left of the scroll position or its right edge comes
                // within 50 pixels of the display width; with the numbers above and a 1280-wide
                // display, 420-100-1280 is -960, so nothing moves.
                if(startX<getScrollX()||(endX-getScrollX()-getDisplay().getWidth())>-50){
                    if(startX<=getScrollX()){
                        // Left edge is offscreen, so the view's start is placed 50 pixels in from
                        // the left.
                        scrollTo(startX-50,0);
                        MyToast.makeText("向右移动");
                    }else{
                        MyToast.makeText("向左移动");
                        // Shifts by the overshoot plus 50, so the view's right edge ends 50 pixels
                        // inside the display width.
                        scrollTo(getScrollX()+(endX-getScrollX()-getDisplay().getWidth())+50,0);
                    }
                }

            }
        });

    }

    /**
     * Walks the parent chain upward; it is true only for strict descendants, since v itself is
     * never compared with this.
     */
    private boolean isInsideThis(View v) {
        ViewParent p = v.getParent();
        while (p != null) {
            if (p == this) {
                return true;
            }
            p = p.getParent();
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps a single registration, because the constructor has already
        // added the same listener.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters so that focus changes no longer scroll this view once it has left the
        // window.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
        super.onDetachedFromWindow();
    }
    /**
     * Page 0 scrolls home without touching the children; otherwise child 0 must be a LinearLayout,
     * and an index at or past its child count does nothing.
     */
    public void selectPage(int sation){
        if(sation==0){
            scrollTo(0,0);
            return;
        }

            contentLayout= (LinearLayout) getChildAt(0);
            if(sation<contentLayout.getChildCount()){
                selectScroll=0;
                // Adds the first child's width sation times, so page 3 with a 240-wide first child
                // scrolls to 720.
                for (int i = 0; i < sation; i++) {
                    selectScroll+=(contentLayout.getChildAt(0).getWidth());
                }
                scrollTo(selectScroll,0);
            }
        }

    abstract public void onselectPage(int sation,View child);
    LinearLayout contentLayout;
    int  selectScroll;
}
