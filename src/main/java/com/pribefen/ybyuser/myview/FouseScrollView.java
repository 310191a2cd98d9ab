/*
 * A ScrollView that can take focus only while its first child is taller than itself. When it gains
 * focus, or when its layout changes while focused, setParams computes frame layout params from the
 * focused view's on-screen visible rect, padded by add_size.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.pribefen.ybyuser.R;

/**
 * 自定义ScrollView
 *
 */
public class FouseScrollView extends ScrollView implements
        View.OnFocusChangeListener {

    boolean hasfocus;
    TranslateAnimation tranAni;
    ScaleAnimation scaleAni;
    AnimationSet as;
    View v;
    int add_size;
    Rect mRect=new Rect();
    public FouseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnFocusChangeListener(this);
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.foucsButtonPar);
        // The first attribute of foucsButtonPar, in pixels, with 10 as the default; an odd value
        // is rounded up so add_size / 2 splits evenly, e.g. 7 becomes 8 with 4 px per side.
        add_size= (int) typedArray.getDimension(0,10);
        if(add_size%2>0){
            add_size++;
        }
        typedArray.recycle();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasfocus=hasFocus;
        if(hasFocus){
            this.v=v;
            setParams();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Needs a first child; a child no taller than the view leaves nothing to scroll, so the
        // view drops out of focus navigation.
        if(getChildAt(0).getHeight()<=getHeight()){
            setFocusable(false);
        }else{
            setFocusable(true);
        }
        // hasfocus holds what the last onFocusChange reported.
        if(changed&&hasfocus){
            setParams();
        }
    }

    public void setParams() {
        v.getGlobalVisibleRect(mRect);
        RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(
                mRect.width()+add_size, mRect.height()+add_size);
        btParams.leftMargin = mRect.left - add_size/2 ;
        btParams.topMargin = mRect.top-add_size/2;
    }
}
