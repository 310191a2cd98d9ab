/*
 * An image button that, on gaining focus, moves the window's view with id fouse_view so it frames
 * the button, enlarged by add_size on each axis. A 300 ms animation carries the frame from its
 * previous position and size to the new one. Losing focus does nothing to the frame.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

public class ScrollImageButton extends ImageButton implements  View.OnFocusChangeListener {

    /**
     * Extra frame size in pixels; half of it is taken off the left and top margins to keep the
     * frame centered.
     */
    int add_size=Constant.size_variate+60;
    TranslateAnimation tranAni;
    ScaleAnimation scaleAni;
    AnimationSet as;
    Rect mRect=new Rect();
    View fouse_view;
    public ScrollImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnFocusChangeListener(this);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            v.getGlobalVisibleRect(mRect);
            RelativeLayout.LayoutParams layout=new RelativeLayout.LayoutParams(mRect.width()+add_size, mRect.height()+add_size);
            layout.leftMargin=mRect.left-add_size/2;
            layout.topMargin=mRect.top-add_size/2;

            fouse_view=v.getRootView().findViewById(R.id.fouse_view);
            RelativeLayout.LayoutParams oldParams= (RelativeLayout.LayoutParams) fouse_view.getLayoutParams();
            // The translation starts at the old-minus-new offset, so the frame first appears where
            // it was, then slides to its new margins.
            tranAni=new TranslateAnimation(oldParams.leftMargin-layout.leftMargin, 0, oldParams.topMargin-layout.topMargin, 0);
            tranAni.setDuration(300);
            // The scale starts at old/new size and ends at 1: an old width of 200 and a new one of
            // 260 start at about 0.77. The pivot is the default top-left.
            scaleAni=new ScaleAnimation((float)oldParams.width/layout.width, 1,(float)oldParams.height/layout.height,1);
            scaleAni.setDuration(300);
            as=new AnimationSet(true);
            as.addAnimation(scaleAni);
            as.addAnimation(tranAni);
            fouse_view.setVisibility(View.VISIBLE);
            // The new params become the frame's real layout, and the animation that starts next
            // plays from the old appearance into it.
            fouse_view.setLayoutParams(layout);
            fouse_view.startAnimation(as);
        }
    }
}
