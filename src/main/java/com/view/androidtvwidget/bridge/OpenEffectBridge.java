package com.view.androidtvwidget.bridge;

import android.animation.Animator;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.view.androidtvwidget.view.MainUpView;

/**
 * What a MainUpView's frame looks like and how it moves: the frame's picture and its padding
 * around the focused view, the time that a move takes, whether the frame hides, and who hears a
 * move start and end. A bridge of its own kind does the moving.
 */
public abstract class OpenEffectBridge {

    public interface NewAnimatorListener {
        void onAnimationStart(OpenEffectBridge bridge, View oldFocusView, Animator animation);

        void onAnimationEnd(OpenEffectBridge bridge, View oldFocusView, Animator animation);
    }

    protected MainUpView mMainUpView;
    protected Drawable mUpRectDrawable;
    protected final RectF mDrawUpRectPadding = new RectF();
    protected int mTranDurAnimTime = 300;
    protected boolean mHidden;
    protected NewAnimatorListener mNewAnimatorListener;

    public void onInitBridge(MainUpView view) {
        mMainUpView = view;
        if (mUpRectDrawable != null) view.setBackground(mUpRectDrawable);
    }

    public void setUpRectResource(int resId) {
        mUpRectDrawable = mMainUpView != null ? mMainUpView.getResources().getDrawable(resId) : null;
        if (mMainUpView != null) mMainUpView.setBackground(mUpRectDrawable);
    }

    /** The frame stands out from the focused view by these left, top, right and bottom lengths. */
    public void setDrawUpRectPadding(RectF padding) {
        mDrawUpRectPadding.set(padding);
    }

    public void setTranDurAnimTime(int time) {
        mTranDurAnimTime = time;
    }

    /** With true the frame hides, with false it shows again at its next move. */
    public void setVisibleWidget(boolean hide) {
        mHidden = hide;
        if (mMainUpView != null && hide) mMainUpView.setVisibility(View.INVISIBLE);
    }

    public void setOnAnimatorListener(NewAnimatorListener listener) {
        mNewAnimatorListener = listener;
    }

    /** Stops a move that runs. */
    public abstract void clearAnimator();

    /** Grows the newly focused view by scale and moves the frame over it. */
    public abstract void onFocusView(View focusView, View oldFocusView, float scale);

    /** Shrinks a view that lost the focus back to its size. */
    public abstract void onOldFocusView(View oldFocusView);
}
