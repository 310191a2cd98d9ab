package com.view.scrollview;

/**
 * Told by XHorizontalScrollView of each change of its scroll position.
 */
public interface OnHorizontalScrollViewListener {
    void onScrollChanged(XHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
}
