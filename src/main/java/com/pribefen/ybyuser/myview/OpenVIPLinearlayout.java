/*
 * Focusable, clickable LinearLayout that slides the shared highlight R.id.fouse_view over itself,
 * enlarged by add_size, when it gains focus. initFouseView builds the target layout and animates
 * from the highlight's current layout over 300 ms. When the scale part ends it measures the view
 * again, and if the position has changed it runs itself again, so the highlight follows the view
 * until the view stops moving. paramsNew and paramsOld are shared fields that both the method and
 * the listener overwrite.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.anim.MyAnimation;
import com.pribefen.ybyuser.anim.MyAnimationExit;
import com.pribefen.ybyuser.config.Constant;

public class OpenVIPLinearlayout extends LinearLayout implements View.OnFocusChangeListener,View.OnClickListener {
    View fouse_view;int add_size=Constant.size_variate+60;//所增加的宽高
    public OpenVIPLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);
        setOnFocusChangeListener(this);
        // Registering a click listener makes the view clickable; onClick itself does nothing.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            initFouseView(v);
        }
    }

    public void initFouseView(final View v) {
        //获取view 相对于屏幕的坐标点
        v.getGlobalVisibleRect(mRect);
        // A 200x100 rect at (300,400) with add_size 60 gives a 260x160 frame at (270,370).
        paramsNew = new RelativeLayout.LayoutParams((mRect.width()+add_size), (mRect.height()+add_size));
        paramsNew.leftMargin = mRect.left -(add_size/2);
        paramsNew.topMargin = mRect.top-(add_size/2);


        //x y w h
        paramsOld= (RelativeLayout.LayoutParams) (fouse_view=v.getRootView().findViewById(R.id.fouse_view)).getLayoutParams();
        //位移
        tranAni = new TranslateAnimation(paramsOld.leftMargin-paramsNew.leftMargin, 0, paramsOld.topMargin-paramsNew.topMargin, 0);
        // The translate starts at the old-minus-new margin offset and ends at 0; the root's
        // fouse_view must use RelativeLayout.LayoutParams.
        tranAni.setDuration(300);
        //缩放
        scaleAni = new ScaleAnimation((float)paramsOld.width/(float)paramsNew.width, 1, (float)paramsOld.height/(float)paramsNew.height, 1);
        // When the scale ends, the target is recomputed from the view's current visible rect and
        // compared with the highlight's applied layout by margins only, so a change of size alone
        // does not cause a rerun.
        scaleAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //获取view 相对于屏幕的坐标点
                v.getGlobalVisibleRect(mRect);
                paramsNew = new RelativeLayout.LayoutParams((mRect.width() + add_size), (mRect.height() + add_size));
                paramsNew.leftMargin = mRect.left - (add_size / 2);
                paramsNew.topMargin = mRect.top - (add_size / 2);


                //x y w h
                fouse_view = v.getRootView().findViewById(R.id.fouse_view);
                paramsOld = (RelativeLayout.LayoutParams) (fouse_view).getLayoutParams();
                // A mismatch means the view moved after the animation began; initFouseView is
                // called again, one 300 ms round at a time, until the margins match.
                if(paramsNew.leftMargin!=paramsOld.leftMargin||paramsNew.topMargin!=paramsOld.topMargin){
                    initFouseView(v);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scaleAni.setDuration(300);
        fouse_view.setVisibility(VISIBLE);
        //设置动画集合
        as = new AnimationSet(true);
        //添加动画方式
        as.addAnimation(scaleAni);
        //添加动画方式
        as.addAnimation(tranAni);
        // The new layout is applied before the animation, and the end-of-animation check later
        // reads it back as paramsOld.
        fouse_view.setLayoutParams(paramsNew);
        fouse_view.startAnimation(as);
    }
    AnimationSet as;
    ScaleAnimation scaleAni;
    TranslateAnimation tranAni;
    RelativeLayout.LayoutParams paramsNew, paramsOld;
    Rect mRect = new Rect();
    MyAnimation myAnimation;
    MyAnimationExit myAnimationExit;
}
