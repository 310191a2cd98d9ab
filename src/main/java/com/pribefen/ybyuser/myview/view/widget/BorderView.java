package com.pribefen.ybyuser.myview.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The focus frame of a screen's boxes: attached to one or more groups (a RecyclerView, a row of
 * boxes), it follows the focus among their items. The focused item grows by the effect's scale
 * and the frame, drawn with this view's background, covers it; an item that loses the focus
 * shrinks back, and the frame hides when the focus leaves every attached group.
 *
 * @param <X> the kind of group that the screen attaches
 */
public class BorderView<X extends View> extends View implements ViewTreeObserver.OnGlobalFocusChangeListener {

    /** How much the focused item grows. */
    public static class BorderEffect {
        private float scale = 1.0f;

        public void setScale(float scale) {
            this.scale = scale;
        }
    }

    private final BorderEffect effect = new BorderEffect();
    private final List<ViewGroup> groups = new ArrayList<>();
    private View current;

    public BorderView(Context context) {
        this(context, null);
    }

    public BorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public BorderEffect getEffect() {
        return effect;
    }

    public void attachTo(ViewGroup group) {
        groups.add(group);
        group.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    /**
     * The item of the innermost attached group that holds the view (the view itself when it is
     * an attached group), or null.
     */
    private View itemOf(View view) {
        if (view == null || groups.contains(view)) return view;
        View child = view;
        ViewParent parent = child.getParent();
        while (parent instanceof View) {
            if (groups.contains(parent)) return child;
            child = (View) parent;
            parent = child.getParent();
        }
        return null;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        View item = itemOf(newFocus);
        if (item == current) return;
        if (current != null) {
            current.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
        }
        current = item;
        if (item == null) {
            setVisibility(GONE);
            return;
        }
        item.animate().scaleX(effect.scale).scaleY(effect.scale).setDuration(100).start();
        moveTo(item);
    }

    private void moveTo(View item) {
        ViewGroup root = (ViewGroup) item.getRootView();
        if (getParent() != root) {
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            root.addView(this, new FrameLayout.LayoutParams(0, 0));
        }
        int[] itemAt = new int[2];
        int[] rootAt = new int[2];
        item.getLocationInWindow(itemAt);
        root.getLocationInWindow(rootAt);
        int width = Math.round(item.getWidth() * effect.scale);
        int height = Math.round(item.getHeight() * effect.scale);
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        lp.height = height;
        setLayoutParams(lp);
        // the item grows about its centre
        setTranslationX(itemAt[0] - rootAt[0] - (width - item.getWidth()) / 2f);
        setTranslationY(itemAt[1] - rootAt[1] - (height - item.getHeight()) / 2f);
        setVisibility(VISIBLE);
        bringToFront();
    }
}
