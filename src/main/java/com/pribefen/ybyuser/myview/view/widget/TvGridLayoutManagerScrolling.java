package com.pribefen.ybyuser.myview.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A grid for the D-pad: a key moves the focus to the box beside, above or below, in the grid's
 * own order, scrolling it in first when it is not laid out. A key that leads out of the grid, or
 * past the end of a row, is left to Android's focus search. The focused box's row is scrolled to
 * the middle of the list.
 */
public class TvGridLayoutManagerScrolling extends GridLayoutManager {

    private RecyclerView recyclerView;

    public TvGridLayoutManagerScrolling(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    /** The position that the key leads to, or -1 when it leads out of the grid. */
    int nextPosition(int position, int direction) {
        int span = getSpanCount();
        int count = getItemCount();
        boolean vertical = getOrientation() == VERTICAL;
        int across = vertical ? 1 : span;
        int along = vertical ? span : 1;
        int next;
        switch (direction) {
            case View.FOCUS_LEFT: next = position - across; break;
            case View.FOCUS_RIGHT: next = position + across; break;
            case View.FOCUS_UP: next = position - along; break;
            case View.FOCUS_DOWN: next = position + along; break;
            default: return -1;
        }
        boolean sideways = (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) == vertical;
        if (sideways && next / span != position / span) return -1;
        return next >= 0 && next < count ? next : -1;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        View item = findContainingItemView(focused);
        if (item == null) return null;
        final int next = nextPosition(getPosition(item), direction);
        if (next < 0) return null;
        View view = findViewByPosition(next);
        if (view != null) return view;
        scrollToPosition(next);
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    View target = findViewByPosition(next);
                    if (target != null) target.requestFocus();
                }
            });
        }
        return focused;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        int dx = 0;
        int dy = 0;
        if (getOrientation() == VERTICAL) {
            dy = child.getTop() + rect.top + rect.height() / 2 - parent.getHeight() / 2;
        } else {
            dx = child.getLeft() + rect.left + rect.width() / 2 - parent.getWidth() / 2;
        }
        if (dx == 0 && dy == 0) return false;
        if (immediate) parent.scrollBy(dx, dy);
        else parent.smoothScrollBy(dx, dy);
        return true;
    }
}
