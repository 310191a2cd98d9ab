/*
 * Image view that spins a rotate animation resource as a loading indicator and drops that
 * animation when hidden with GONE.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

public class MyLoadingImage extends AppCompatImageView {
    Animation animation;

    public MyLoadingImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        animation=AnimationUtils.loadAnimation(getContext(), R.anim.rotate_loading) ;
        // Autostart is skipped when Constant.appID is 1041; the three-argument constructor never
        // autostarts, so callers of it must invoke startLoading.
        if(Constant.appID!=1041){
            startLoading();
        }

    }

    public MyLoadingImage(Context context) {
        super(context);
        animation=AnimationUtils.loadAnimation(getContext(), R.anim.rotate_loading) ;
        if(Constant.appID!=1041){
            startLoading();
        }
    }

    public MyLoadingImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animation=AnimationUtils.loadAnimation(getContext(), R.anim.rotate_loading) ;
    }
    /**
     * Attaches the loaded animation to this view with a linear interpolator.
     */
    public void startLoading(){
        //调用LinearInterpolator在动画执行时可以保持线性的速度
        LinearInterpolator lir = new LinearInterpolator();
        animation.setInterpolator(lir);
        setAnimation(animation);
    }
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE clears the animation; becoming VISIBLE again does not restore it, so
        // startLoading must be called again.
        if(visibility==GONE){
            setAnimation(null);
        }
    }
}
