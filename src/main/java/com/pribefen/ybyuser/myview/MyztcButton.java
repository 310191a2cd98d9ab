/*
 * Focusable frame that, on gaining focus, moves a shared highlight view (R.id.fouse_view in the
 * root view) to cover itself enlarged by add_size, then makes the highlight blink. onFocusChange
 * computes the new bounds and animates from the highlight's old layout to the new one. It then
 * starts a Handler loop in which message 1 shows the highlight and message 2 hides it, each
 * queuing the other after 500 ms. Losing focus or detaching removes both messages, which ends the
 * loop in whatever visibility it last set.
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

public class MyztcButton extends FrameLayout implements View.OnFocusChangeListener {
    View fouse_view;int add_size=Constant.size_variate+50;//所增加的宽高
    public MyztcButton(Context context,  AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);
        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            //获取view 相对于屏幕的坐标点
            v.getGlobalVisibleRect(mRect);
            // The target frame grows by add_size in each dimension and is centred horizontally,
            // but the top shift uses add_size/2.7 truncated to int, so it sits lower than centred;
            // a 200x100 rect at (300,400) with add_size 50 gives 250x150 at left 275, top 381.
            RelativeLayout.LayoutParams paramsNew = new RelativeLayout.LayoutParams((mRect.width()+add_size), (mRect.height()+add_size));
            paramsNew.leftMargin = mRect.left -(add_size/2);
            paramsNew.topMargin = (int) (mRect.top-(add_size/2.7));

            //x y w h
            RelativeLayout.LayoutParams paramsOld= (RelativeLayout.LayoutParams) (fouse_view=v.getRootView().findViewById(R.id.fouse_view)).getLayoutParams();
            //位移
            tranAni = new TranslateAnimation(paramsOld.leftMargin-paramsNew.leftMargin, 0, paramsOld.topMargin-paramsNew.topMargin, 0);
            // The translate runs from the old-minus-new margin offset to 0, so the highlight
            // starts at its old position; the root's fouse_view must use
            // RelativeLayout.LayoutParams.
            tranAni.setDuration(DurationTime);
            //缩放
            scaleAni = new ScaleAnimation((float)paramsOld.width/(float)paramsNew.width, 1, (float)paramsOld.height/(float)paramsNew.height, 1);
            // The scale runs from the old/new size ratio to 1 and pivots at the top-left; with
            // DurationTime at 0 the whole move is immediate.
            scaleAni.setDuration(DurationTime);
            //设置动画集合
            as = new AnimationSet(true);
            //添加动画方式
            as.addAnimation(scaleAni);
            //添加动画方式
            as.addAnimation(tranAni);
            fouse_view.setVisibility(VISIBLE);
            fouse_view.setLayoutParams(paramsNew);
            fouse_view.startAnimation(as);
            // Starts the blink cycle; the handler relies on fouse_view, which is assigned above.
            mHandler.sendEmptyMessage(1);
        }else{

            // Clearing both message kinds stops the blink, and the highlight keeps its current
            // visibility.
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

    AnimationSet as;
    ScaleAnimation scaleAni;
    TranslateAnimation tranAni;
    Rect mRect = new Rect();

    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // While Constant.popupWindowShow is set, the show step is skipped but the
                    // cycle keeps running, so the highlight stays hidden after the next hide.
                    if(!Constant.popupWindowShow){
                        fouse_view.setVisibility(VISIBLE);
                    }
                    // Removing the pending opposite message before queuing keeps one message in
                    // flight, which gives a 1-second show/hide period.
                    mHandler.removeMessages(2);
                    mHandler.sendEmptyMessageDelayed(2,500);
                    break;
                case 2:
                    fouse_view.setVisibility(INVISIBLE);
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1,500);
                    break;
            }
        }
    };
    int DurationTime=0;
}
