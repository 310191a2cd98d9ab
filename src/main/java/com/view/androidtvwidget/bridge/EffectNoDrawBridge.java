package com.view.androidtvwidget.bridge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves the frame without drawing one of its own: the MainUpView shows the frame's picture as its
 * background and is moved and sized over the focused view, padding included, in the bridge's move
 * time.
 */
public class EffectNoDrawBridge extends OpenEffectBridge {

    private AnimatorSet mAnimatorSet;

    @Override
    public void clearAnimator() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
    }

    @Override
    public void onFocusView(View focusView, final View oldFocusView, float scale) {
        if (focusView == null || mMainUpView == null) return;
        focusView.animate().scaleX(scale).scaleY(scale).setDuration(mTranDurAnimTime).start();
        int[] at = new int[2];
        int[] origin = new int[2];
        focusView.getLocationInWindow(at);
        ((View) mMainUpView.getParent()).getLocationInWindow(origin);
        float width = focusView.getWidth() * scale;
        float height = focusView.getHeight() * scale;
        float x = at[0] - origin[0] - (width - focusView.getWidth()) / 2 - mDrawUpRectPadding.left;
        float y = at[1] - origin[1] - (height - focusView.getHeight()) / 2 - mDrawUpRectPadding.top;
        ViewGroup.LayoutParams lp = mMainUpView.getLayoutParams();
        lp.width = Math.round(width + mDrawUpRectPadding.left + mDrawUpRectPadding.right);
        lp.height = Math.round(height + mDrawUpRectPadding.top + mDrawUpRectPadding.bottom);
        mMainUpView.setLayoutParams(lp);
        if (!mHidden) mMainUpView.setVisibility(View.VISIBLE);
        clearAnimator();
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(mMainUpView, "translationX", x),
                ObjectAnimator.ofFloat(mMainUpView, "translationY", y));
        mAnimatorSet.setDuration(mTranDurAnimTime);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mNewAnimatorListener != null) mNewAnimatorListener.onAnimationStart(EffectNoDrawBridge.this, oldFocusView, animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mNewAnimatorListener != null) mNewAnimatorListener.onAnimationEnd(EffectNoDrawBridge.this, oldFocusView, animation);
            }
        });
        mAnimatorSet.start();
    }

    @Override
    public void onOldFocusView(View oldFocusView) {
        if (oldFocusView != null) oldFocusView.animate().scaleX(1f).scaleY(1f).setDuration(mTranDurAnimTime).start();
    }
}
