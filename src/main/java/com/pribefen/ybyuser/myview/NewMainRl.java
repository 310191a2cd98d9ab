/*
 * Focusable RelativeLayout that, on gaining focus, moves and resizes the shared highlight
 * R.id.fouse_view over itself with a 300 ms translate and scale pivoted at the top-left. Nothing
 * happens on focus loss, so the highlight stays where it was last placed.
 */
package com.pribefen.ybyuser.myview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.pribefen.ybyuser.R;
import com.pribefen.ybyuser.config.Constant;

public class NewMainRl extends RelativeLayout implements View.OnFocusChangeListener {
    View fouse_view;int add_size=Constant.size_variate+5;//所增加的宽高
    public NewMainRl(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);
        setOnFocusChangeListener(this);
        // Replaces the field's initial value, so Constant.MainActivitynew_add_size also enlarges
        // the highlight.
        add_size=Constant.MainActivitynew_add_size+Constant.size_variate+5;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            setParams(v);

        }
    }
    private void setParams(View v) {
        //获取view 相对于屏幕的坐标点
        v.getGlobalVisibleRect(mRect);
        // Grows the rect by add_size and centres it on both axes with integer halves; a 200x100
        // rect at (300,400) with add_size 20 becomes 220x120 at (290,390).
        RelativeLayout.LayoutParams paramsNew = new RelativeLayout.LayoutParams((mRect.width()+add_size), (mRect.height()+add_size));
        paramsNew.leftMargin = mRect.left -(add_size/2);
        paramsNew.topMargin = mRect.top-(add_size/2);


        //x y w h
        RelativeLayout.LayoutParams paramsOld= (RelativeLayout.LayoutParams) (fouse_view=v.getRootView().findViewById(R.id.fouse_view)).getLayoutParams();
        //位移
        tranAni = new TranslateAnimation(paramsOld.leftMargin-paramsNew.leftMargin, 0, paramsOld.topMargin-paramsNew.topMargin, 0);
        // The animation starts from the highlight's previous margins and size (offset old minus
        // new, scale old/new) and ends at the new layout; the root's fouse_view must carry
        // RelativeLayout.LayoutParams.
        tranAni.setDuration(300);
        //缩放
        scaleAni = new ScaleAnimation((float)paramsOld.width/(float)paramsNew.width, 1, (float)paramsOld.height/(float)paramsNew.height, 1);
        scaleAni.setDuration(300);
        fouse_view.setVisibility(VISIBLE);
        //设置动画集合
        as = new AnimationSet(true);
        //添加动画方式
        as.addAnimation(scaleAni);
        //添加动画方式
        as.addAnimation(tranAni);
        // The layout is set before the animation starts, so the animation only covers the visual
        // move from the old bounds.
        fouse_view.setLayoutParams(paramsNew);
        fouse_view.startAnimation(as);
    }
    AnimationSet as;
    ScaleAnimation scaleAni;
    TranslateAnimation tranAni;
    Rect mRect = new Rect();
}
