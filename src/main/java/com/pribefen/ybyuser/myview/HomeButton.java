/*
 * A focusable frame that, on gaining focus, moves a shared highlight view with id fouse_view onto
 * itself. It reads its own on-screen rectangle, grows it by add_size, applies that as the
 * highlight's RelativeLayout params, and animates from the highlight's previous position and size.
 * The highlight must exist under the same root and carry RelativeLayout params. Losing focus and
 * detaching both remove any pending messages 1 and 2 from the view's handler.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

public class HomeButton extends FrameLayout implements View.OnFocusChangeListener {

    Rect mRect;
    View fouse_view;
    /**
     * Extra pixels added to both width and height of the highlight, half on each side; it depends
     * on Constant.size_variate.
     */
    int add_size = Constant.size_variate + 80;
    TranslateAnimation tranAni;
    ScaleAnimation scaleAni;
    AnimationSet as;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };
    /**
     * A duration of zero makes both animations finish at once, so the highlight jumps straight to
     * its new place.
     */
    int DurationTime = 0;

    public HomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRect = new Rect();
        setFocusable(true);
        setOnFocusChangeListener(this);

    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // move and scale the shared focus frame from its old position onto this view
            v.getGlobalVisibleRect(mRect);
            // With add_size 90, a 100x50 view at (200,300) gives a 190x140 frame at left 155, top
            // 255; an odd add_size loses a pixel on the left and top to integer halving.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    mRect.width() + add_size, mRect.height() + add_size);
            params.leftMargin = mRect.left - add_size / 2;
            params.topMargin = mRect.top - add_size / 2;
            fouse_view = v.getRootView().findViewById(R.id.fouse_view);
            RelativeLayout.LayoutParams oldParams = (RelativeLayout.LayoutParams) fouse_view.getLayoutParams();
            // The frame starts offset by old minus new margin and slides to zero, so it appears to
            // travel from where it was.
            tranAni = new TranslateAnimation(oldParams.leftMargin - params.leftMargin, 0, oldParams.topMargin - params.topMargin, 0);
            tranAni.setDuration(DurationTime);
            // Old size over new size scales from the previous frame back to 1, pivoting at the
            // top-left corner; an old frame half as wide starts at 0.5.
            scaleAni = new ScaleAnimation(((float) oldParams.width) / params.width, 1, ((float) oldParams.height) / params.height, 1);
            scaleAni.setDuration(DurationTime);
            as = new AnimationSet(true);
            as.addAnimation(scaleAni);
            as.addAnimation(tranAni);
            fouse_view.setVisibility(View.VISIBLE);
            // The params are applied before the animation starts, so the frame comes to rest on
            // the new rectangle.
            fouse_view.setLayoutParams(params);
            fouse_view.startAnimation(as);
            mHandler.sendEmptyMessage(1);
        } else {
            // Clears pending handler messages so nothing queued while focused is delivered after
            // focus moves on.
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
    }
}
