/*
 * A button that moves a shared focus frame over itself when it gains focus. The frame is the view
 * with id fouse_view in the root view. setParams sizes the frame 20 px larger than the button's
 * visible rect, animates it from its old place and size to the new ones, and starts a handler
 * chain. In that chain, message 1 shows the frame, or hides it while MyApplication.popupWindowShow
 * is set, and schedules 2 after 500 ms; message 2 schedules 1 after 500 ms, so visibility is
 * re-checked about once a second. Losing focus or detaching removes both messages, and losing
 * focus also hides the frame.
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
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.MyApplication;
import com.pribefen.ybyuser.R;

/**
 * 自定义获得焦点时移动焦点框的Button
 */
public class FocusBtn extends Button implements View.OnFocusChangeListener {

    boolean hasfocus;
    TranslateAnimation tranAni;
    ScaleAnimation scaleAni;
    AnimationSet as;
    View fouse_view;
    View view;
    /**
     * Extra pixels added to the frame's width and height, half on each side; e.g. a 100x40 button
     * gets a 120x60 frame placed 10 px up and to the left.
     */
    int add_size = 20;
    Rect mRect = new Rect();

    public FocusBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasfocus = hasFocus;
        if (hasFocus) {
            // Counts focus gains; only the first gain makes setParams place the frame without
            // animation.
            focusCount++;
            this.view = v;
            setParams();
        } else {
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            fouse_view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout change while focused may have moved the button, so the frame is placed again
        // and the show/recheck chain restarted.
        if (changed && hasfocus) {
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            fouse_view.setVisibility(View.VISIBLE);
            setParams();
            mHandler.obtainMessage(1).sendToTarget();
        }
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (!MyApplication.popupWindowShow) {// 如果有对话框。就不显示焦点了
                        fouse_view.setVisibility(View.VISIBLE);
                    } else {
                        fouse_view.setVisibility(View.INVISIBLE);
                    }
                    // Removing any pending 2 before posting a new one keeps a single chain even
                    // when 1 is sent from several places; case 2 does the same for 1.
                    mHandler.removeMessages(2);
                    mHandler.sendEmptyMessageDelayed(2, 500);
                    break;
                case 2:
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 500);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 设置焦点参数
     */
    public void setParams() {
        // Global visible coordinates become the frame's margins directly, so they line up only
        // when the frame's RelativeLayout parent starts at the window origin.
        view.getGlobalVisibleRect(mRect);
        RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(
                mRect.width() + add_size, mRect.height() + add_size);
        btParams.leftMargin = mRect.left - add_size / 2;
        btParams.topMargin = mRect.top - add_size / 2;
        fouse_view = view.getRootView().findViewById(R.id.fouse_view);
        RelativeLayout.LayoutParams foucesParams = (RelativeLayout.LayoutParams) fouse_view
                .getLayoutParams();
        // The translation runs from old margin minus new margin to 0, so the frame seems to slide
        // from its last spot; e.g. old left 100 and new left 300 start the slide at -200.
        tranAni = new TranslateAnimation(
                foucesParams.leftMargin - btParams.leftMargin, 0, foucesParams.topMargin - btParams.topMargin, 0);
        // The first focus moves the frame at once and sets time to 0; after that a time of 0
        // becomes 300 ms, and a nonzero value from setTime is kept.
        if (focusCount == 1) {
            time = 0;
        } else {
            if (time == 0) {
                time = 300;
            }
        }
        tranAni.setDuration(time);
        // Each scale runs from old size over new size to 1, e.g. an old width of 120 and a new
        // width of 240 start at 0.5; AnimationSet(true) gives both animations one interpolator.
        float scale = ((float) foucesParams.width) / btParams.width;
        scaleAni = new ScaleAnimation(scale, 1, (float) foucesParams.height
                / btParams.height, 1);
        scaleAni.setDuration(time);
        as = new AnimationSet(true);
        as.addAnimation(scaleAni);
        as.addAnimation(tranAni);

        // The new params are set before the animation starts, so the animation eases from the old
        // look into the new layout.
        fouse_view.setLayoutParams(btParams);
        fouse_view.startAnimation(as);
        mHandler.obtainMessage(1).sendToTarget();

    }

    /**
     * 焦点移动时间
     */
    private int time;
    private int focusCount = 0;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
    }

    public int getTime() {
        return time;
    }

    /**
     * A value set here takes effect at the next setParams, except on the first focus, which resets
     * it to 0.
     */
    public void setTime(int time) {
        this.time = time;
    }
}
