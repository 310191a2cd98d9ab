/*
 * Blinks two overlay views over a focusable tile while it has focus, and plays an enter animation
 * on focus gain and an exit animation on focus loss. The constructor adds both overlays hidden.
 * onFocusChange starts or stops a Handler loop: message 1 shows the overlays and schedules message
 * 2, and message 2 hides them and schedules message 1, each 500 ms later. The shared static
 * Constant.popupWindowShow skips the show step while it is set. Focus loss and detaching from the
 * window drop both pending messages, which ends the loop.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.anim.MyAnimation;
import com.pribefen.ybyuser.anim.MyAnimationExit;
import com.pribefen.ybyuser.config.Constant;

public class GoodsRelativeLayout extends RelativeLayout implements View.OnFocusChangeListener {

    MyAnimation myAnimation;
    MyAnimationExit myAnimationExit;
    View bgView;
    View bgView2;

    public GoodsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ZoomButton);
        a.getInt(0, 0);
        a.recycle();
        setOnFocusChangeListener(this);
        setFocusable(true);
        setClickable(true);
        // bgView fills the whole tile and stays hidden until focus arrives.
        bgView = new View(context);
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        bgView.setLayoutParams(p);
        bgView.setBackgroundResource(R.drawable.xuanzhong);
        addView(bgView);
        bgView.setVisibility(View.INVISIBLE);

        bgView2 = new View(context);
        bgView2.setBackgroundResource(R.drawable.goods_bg_2);
        LayoutParams p2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // bgView2 is inset 8 px on every side, so on a 200x100 tile it spans 184x84 starting at
        // 8,8.
        int lr = 8;
        p2.leftMargin=lr;
        p2.topMargin=lr;
        p2.bottomMargin=lr;
        p2.rightMargin=lr;
        bgView2.setLayoutParams(p2);
        addView(bgView2);
        bgView2.setVisibility(View.INVISIBLE);

        myAnimation = new MyAnimation(20,100);
        myAnimationExit = new MyAnimationExit(20,100);
    }
    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        if(hasFocus){
            // Calling bringToFront on bgView2 and then on bgView leaves bgView topmost, with
            // bgView2 just beneath it, above the tile's other children.
            bgView2.bringToFront();
            bgView.bringToFront();
            bgView2.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.VISIBLE);
            v.startAnimation(myAnimation);
            // Sending message 1 at once starts the blink cycle without waiting 500 ms.
            mHandler.obtainMessage(1).sendToTarget();
        }else{
            // Both message types are removed so that no pending step shows the overlays again
            // after focus is gone.
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            bgView2.setVisibility(View.GONE);
            bgView.setVisibility(View.GONE);
            v.startAnimation(myAnimationExit);
            // After 150 ms the exit animation is detached from v so that it does not stay set on
            // the view.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setAnimation(null);
                }
            },150);
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if(!Constant.popupWindowShow) {
                        bgView.setVisibility(View.VISIBLE);
                        bgView2.setVisibility(View.VISIBLE);
                    }
                    // Removing message 2 before scheduling it again keeps at most one pending
                    // step, so repeated focus gains don't stack parallel cycles.
                    mHandler.removeMessages(2);
                    mHandler.sendEmptyMessageDelayed(2, 500);
                    break;
                case 2:
                    bgView.setVisibility(View.GONE);
                    bgView2.setVisibility(View.GONE);
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 500);
                    break;
            }
        }
    };


}
